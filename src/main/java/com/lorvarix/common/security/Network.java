package com.lorvarix.common.security;

import java.util.StringTokenizer;

public class Network
{
	// The complete network, e.g. 127.0.0.1/16
	private String network = null;
	private int net;
	private int mask;
	private long range;
	private boolean valid = true;
	
	public Network(String network)
	{
		this.network = network;
		resolve();
	}
	private void resolve()
	{
		if(network!=null)
		{
			String sNet = null;
			String sMask = null;
			int x = network.indexOf("/");
			// A single host is treated as /32, so its range is 0.
			if (x == -1) // auth on one host
			{
				sNet = network;
				sMask = "32";
			}
			else
			{
				sNet = network.substring(0,x);
				sMask = network.substring(x+1);
			}
			net = ip2int(sNet);
			mask = ip2int(sMask);
			// Example /24: mask 0xFFFFFF00, iRange 0x000000FF, range 255.
			int iRange = ~mask; // host part of the network
            
            // range is iRange read as an unsigned 32-bit value
            range = 0;
            // For /0, iRange is -1 and range becomes 2147483647 + 2147483648 = 4294967295.
            range = iRange & 0x7fffffff;
            range += ((iRange & 0x80000000L) >> 31) * 2147483648L;
            
			if(!checkIP())
			{
				valid = false;
			}
			sNet = null;
			sMask = null;
		}
		else
		{
			valid = false;
		}
	}
	private boolean checkIP()
	{
		if((mask&net) == net) // mask has 0 set for the right machine part of the network and 1 for the left page of the network
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	private int ip2int(String ip)
	{
		int result = 0;
		int k = 0;
		if (ip!=null)
		{
			try
			{
                if (ip.indexOf(".")!=-1) // case "192.168.xxx.xxx"
    			{ 
    				int buf = 0;
    				StringTokenizer st = new StringTokenizer(ip,".");
    				while (st.hasMoreElements())
    				{
    					buf = Integer.parseInt(st.nextToken());
    					if (buf < 0 || buf > 255)
    					{
    						valid = false;
    						break;
    					}
    					result += (buf<<((3-k)*8));
    					k++;
    				}
    				// Exactly four parts are needed, so "1.2.3" is invalid.
    				if(k!=4)
    				{
    					valid = false;
    				}
    				st = null;
    				return result;
    			}
    			k = Integer.parseInt(ip); // case "24" for mask
    			if (k>=0 && k<=32)
    			{
    				int i;
    				// Sets the top k bits: 24 gives 0xFFFFFF00, and 0 gives 0.
    				for (i=1;i<=k;i++)
    				{
    					result += (1<<(32-i));
    				}
    			}
    			else
    			{
    				valid = false;
    			}
			}
			catch(NumberFormatException e) // Case of "xxx.xxx.xxx.xxx" or "xx"
			{
				valid = false;
			}
		}
		return result;
	}
	
	public boolean contains(Network n)
	{
		if (n!=null && n.isValid())
		{
			// the addresses are compared as unsigned 32-bit values
			if(valid
            && Integer.toUnsignedLong(n.getNet()) >= Integer.toUnsignedLong(net)
            && Integer.toUnsignedLong(n.getNet()) + n.getRange() <= Integer.toUnsignedLong(net) + range)
			{
				return true;
			}
		}
		return false;
	}
	
	public String toString()
	{
		return network;
	}
	public int getMask()
	{
		return mask;
	}
	public int getNet()
	{
		return net;
	}
	public String getNetwork()
	{
		return network;
	}
	public long getRange()
	{
		return range;
	}
	public boolean isValid()
	{
		return valid;
	}
}
