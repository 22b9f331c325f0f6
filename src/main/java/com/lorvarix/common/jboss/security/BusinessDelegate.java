package com.lorvarix.common.jboss.security;

import com.lorvarix.common.jboss.ContextJBoss;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.apache.log4j.Logger;

/**
 * Holds a JNDI context built from the ContextJBoss environment. With a login and password it also
 * authenticates through the JAAS login context named by LOGIN_CONTEXT_NAME, so a failed login ends
 * the constructor with a SecurityException.
 */
public class BusinessDelegate {
	private static Logger logger				= Logger.getLogger(BusinessDelegate.class);
	private static final String LOGIN_CONTEXT_NAME = "client-pfs";
	private Object ejb 							= null;
	private String login;
	private String password;
	private Context context;
	private LoginContext loginContext;
	
	/**
	 * Constructor 
	 * To use in a local session authentification use this constructors w/o param 
	 */
	public BusinessDelegate() {
		// No JAAS login is made here, so loginContext stays null and logout() does nothing.
		login = new String();
		password = new String();
        initContext();
	}
	
	/**
	 * Constructor 
	 * To use in a session authentification use this constructors w/ param
	 * @param login
	 * @param password
	 * @throws SecurityException when the login fails
	 */
	public BusinessDelegate(String login, String password) {
		this.login = login;
		this.password = password;
        initContext();
        login();
	}

	/**
	 * Initialize the context
	 */
    private void initContext()
	{
		ContextJBoss contextJBoss = ContextJBoss.getInstance();
    	
    	// Get an InitialContext
		try 
		{
			// If this fails the error is only logged and context stays null.
			context = new InitialContext(contextJBoss.getEnv());
		} 
		catch (NamingException e) 
		{
			logger.error(e);
		}
	}
    
    /**
     * Use only in session authentification
     */
    private void login()
    {
        // Create a callbackHandler
        // set the username and password for future authentication
        MyPassiveCallbackHandler myHandler = new MyPassiveCallbackHandler(login, password);
        
        try
        {
            // auth the user
            loginContext = new LoginContext(LOGIN_CONTEXT_NAME, myHandler);
            loginContext.login();
        }
        catch(LoginException e)
        {
            logger.error(e);
            // the caller must not go on unauthenticated
            throw new SecurityException("Login " + LOGIN_CONTEXT_NAME + " failed for " + login, e);
        }
    }

    /**
	 * Looks up an ejb by its JNDI name.
	 * @param ejbName
	 */
	public Object getEjb(String ejbName) 
	{
		// Retrieve the ejb home
		try 
		{
			// Every lookup overwrites the ejb field, and a failed lookup sets it back to null.
			this.ejb = context.lookup(ejbName);
		}
		catch (NamingException e) 
		{
			logger.error("Error retrieving this ejb in the JNDI", e);
			this.ejb = null;
		}
		return ejb;
	}
	
    /**
     * Only has an effect after the two-argument constructor, the only path that sets loginContext.
     */
    public void logout() 
	{
		try
        {
            // logout the user, when logged in
            if (loginContext != null)
            {
                loginContext.logout();
            }
        }
        catch(LoginException e)
        {
            logger.error(e);
        }
	}
	
	
	public String getLogin() 
	{
		return login;
	}

	public String getPassword() 
	{
		return password;
	}
}
