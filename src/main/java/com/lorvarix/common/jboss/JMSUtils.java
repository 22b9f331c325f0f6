package com.lorvarix.common.jboss;

import java.io.Serializable;
import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * <pre>
 * JMS service
 * </pre>
 */
public class JMSUtils
{

	/** Logger */
    private static Logger logger = Logger.getLogger(JMSUtils.class);
	
	/**
	 * sendObjectJMS.
	 * @param queueNameJNDI
	 * The Destination name or JNDI 
	 * @param selector 
	 * the String property name used to add as properties 
	 * @param objectToSend
	 * String      text 
     * double      dbl 
     * long        lng 
     * object      obj
     * @param properties
     * deliverymode
     * priority
     * timetolive (0 no limit)
	 */
	public static void sendObjectJMS(String queueNameJNDI, String selector, final Serializable objectToSend, final Object...properties)
	{
	    Hashtable<String, String> env = ContextJBoss.getInstance().getEnv();
		
		Context ctx = null;
		try {
			ctx = new InitialContext(env);
			ConnectionFactory connectionFactory = (ConnectionFactory) ctx
					.lookup(JBossConstants.CONNECTION_FACTORY_JNDI);
			Destination destination = (Destination) ctx.lookup(queueNameJNDI);
			// This overload takes the selector after the object, the reverse of this method's
			// order.
			sendObjectJMS(destination, connectionFactory, objectToSend, selector, properties);
		} catch (NamingException e) {
			logger.error("Error lookup JMS : ", e);
		} finally {
			// Runs even when a lookup fails, so the naming context is always released.
			close(ctx);
		}

	}

	/**
	 * sendObjectJMS.
	 * @param connectionfactory
	 * ConnectionFactory
	 * @param destination
	 * Destination
	 * @param selector 
	 * the String property name used to add as properties 
	 * @param objectToSend
	 * String      text 
     * double      dbl 
     * long        lng 
     * object      obj 
     * @param properties
     * deliverymode
     * priority
     * timetolive (0 no limit)
	 */
	public static void sendObjectJMS(Destination destination, ConnectionFactory connectionfactory, final Serializable objectToSend,final  String selector, final Object...properties)
	{
		// Connection to the JMS server
		Connection connection = null;
		try {
			connection = connectionfactory.createConnection();
			// Session session creation
			Session sessionQueue = connection.createSession(false,
					Session.AUTO_ACKNOWLEDGE);
			// Message Producer
			MessageProducer messageProducer = sessionQueue
					.createProducer(destination);
			// Message object creation
			ObjectMessage message = sessionQueue.createObjectMessage(objectToSend);
			// Selector
			if(selector!=null&&selector.length()>0)
			{
				// Only the property's presence matters; receivers filter on it with a selector
				// such as name = '1'. Null or empty sets nothing.
				message.setStringProperty(selector, "1");
			}

			int deliveryMode=DeliveryMode.PERSISTENT;
			int priority=Message.DEFAULT_PRIORITY;
			long timeToLive=Message.DEFAULT_TIME_TO_LIVE;
			// Properties are positional: [0] Integer delivery mode, [1] Integer priority, [2] Long
			// time to live; missing ones keep the defaults above. A plain 0 for the third boxes to
			// Integer and fails the cast, which the JMSException catch does not handle, so pass
			// 0L.
			if (properties!=null&&properties.length>0)
			{
				// deliverymode
				if (properties.length>=1)
				{
					deliveryMode=(Integer)properties[0];
				}
				// priority
				if (properties.length>=2)
				{
					priority=(Integer)properties[1];
				}
				// timeToLive
				if (properties.length>=3)
				{
					timeToLive=(Long)properties[2];
				}
			}
			
			messageProducer.send(message, deliveryMode,
					priority, timeToLive);

			// Closing here and again in finally is harmless, since a second close on a connection
			// does nothing.
			messageProducer.close();
			sessionQueue.close();
			if(connection!=null)
			{
				connection.close();
			}
		} catch (JMSException e) {
			logger.error("Error connection JMS : ", e);
		} finally {
			close(connection);
		}
	}
	
    /**
     * consumer.
     * 
     * @param destinationName name of the destination. 
     * @param waiting wait duration in ms
     * 
     * @return Object the wave
     */
    public static Object consumer(String destinationName, long waiting)
    {
        Hashtable<String, String> env = ContextJBoss.getInstance().getEnv();

        Object object = null;
        Connection connection = null;
        Context ctx = null;
        try
        {
            ctx = new InitialContext(env);
            ConnectionFactory connectionFactory = (ConnectionFactory) ctx.lookup(JBossConstants.CONNECTION_FACTORY_JNDI);
            Destination destination = (Destination) ctx.lookup(destinationName);

            connection = connectionFactory.createConnection();

            Session sessionQueue = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            // Message Consumer
            MessageConsumer consumer = sessionQueue.createConsumer(destination);
            // Without start the consumer receives nothing, and receive would only wait out its
            // timeout.
            connection.start();

            // Waits up to waiting ms, 0 meaning no limit; null on timeout, which leaves object
            // null.
            Message message = consumer.receive(waiting);

            // only object messages carry a wave
            if (message instanceof ObjectMessage)
            {
                ObjectMessage objMessage = (ObjectMessage) message;
                try
                {
                    object = objMessage.getObject();
                } catch (JMSException e)
                {
                    logger.error(e);
                }
            }
            connection.stop();
            consumer.close();
            sessionQueue.close();
            connection.close();
        } catch (NamingException e)
        {
            logger.error(e);
        } catch (JMSException e)
        {
            logger.error(e);
        } finally
        {
            // Releases the connection and context when an earlier step threw.
            close(connection);
            close(ctx);
        }
        // Null when nothing arrived in time, the message was not an ObjectMessage, or any lookup
        // or JMS step failed.
        return object;
    }

    /**
     * Closes the naming context
     */
    private static void close(Context ctx)
    {
        try
        {
            if (ctx != null)
            {
                ctx.close();
            }
        } catch (NamingException e)
        {
            logger.error(e);
        }
    }

    /**
     * Closes the connection, with its sessions, producers and consumers; closing it again does nothing
     */
    private static void close(Connection connection)
    {
        try
        {
            if (connection != null)
            {
                connection.close();
            }
        } catch (JMSException e)
        {
            logger.error(e);
        }
    }

	/**
	 * @param args load config and send message JMS for test
	 */
	public static void main(String[] args) {
        sendObjectJMS("", null, null);		
    }
	
}
