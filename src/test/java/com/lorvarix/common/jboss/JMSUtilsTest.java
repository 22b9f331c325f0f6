/*
 * Tests JMSUtils without JBoss. setUp starts an embedded ActiveMQ broker without persistence and
 * sets an in-memory naming factory. Into the context that ContextJBoss describes, it binds a
 * connection factory and two queues under the JBossConstants names that JMSUtils looks up. The
 * tests send waves through JMSUtils and read them back through JMSUtils or a plain consumer.
 */
package com.lorvarix.common.jboss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvarix.common.application.CommonPropertiesManager;
import com.lorvarix.common.application.PropertiesManager;
import com.lorvarix.common.jboss.jms.JobEventWave;
import com.lorvarix.common.jboss.jms.PhoneWave;

import java.util.Arrays;
import java.util.Date;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JMS through the naming of ContextJBoss: what JBoss would bind, the test binds on an embedded ActiveMQ broker.
 */
public class JMSUtilsTest {

	private static BrokerService broker;
	private static ActiveMQConnectionFactory factory;

	@BeforeClass
	public static void setUp() throws Exception {
		CommonPropertiesManager.getJBossServers();
		// An in-memory naming factory makes the environment of ContextJBoss give a context that
		// the test can bind into.
		PropertiesManager.getInstance().setProperty("common.jboss_naming_factory", "org.osjava.sj.MemoryContextFactory");

		broker = new BrokerService();
		broker.setBrokerName("lorvarix");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		// create=false joins the broker started above instead of creating another one inside the
		// JVM.
		factory = new ActiveMQConnectionFactory("vm://lorvarix?create=false");
		// ActiveMQ refuses to deserialize object messages from classes outside these packages;
		// they cover the waves and their Date.
		factory.setTrustedPackages(Arrays.asList("com.lorvarix.common", "java.util", "java.lang"));

		Context ctx = new InitialContext(ContextJBoss.getInstance().getEnv());
		ctx.bind(JBossConstants.CONNECTION_FACTORY_JNDI, factory);
		// The queues bound next need this parent context.
		ctx.createSubcontext("queue");
		ctx.bind(JBossConstants.DISPATCHER_QUEUE, new ActiveMQQueue("DispatcherQueue"));
		ctx.bind(JBossConstants.MESSAGE_TO_MCU_QUEUE, new ActiveMQQueue("MessageToMcuQueue"));
	}

	@AfterClass
	public static void tearDown() throws Exception {
		broker.stop();
	}

	@Test
	public void aWaveTravelsAsAnObject() {
		JobEventWave wave = new JobEventWave();
		wave.setDate(new Date(1_767_600_000_000L));
		wave.setEventCode(40);
		wave.setJobId(12);
		wave.setJobEventCode(50);
		JMSUtils.sendObjectJMS(JBossConstants.DISPATCHER_QUEUE, "dispatch", wave);
		// The wave received is a deserialized copy, equal because AbstractWave.equals compares
		// field values.
		assertEquals(wave, JMSUtils.consumer(JBossConstants.DISPATCHER_QUEUE, 2000));

		PhoneWave phone = new PhoneWave();
		phone.setEventCode(7);
		JMSUtils.sendObjectJMS(JBossConstants.MESSAGE_TO_MCU_QUEUE, null, phone);
		assertEquals(phone, JMSUtils.consumer(JBossConstants.MESSAGE_TO_MCU_QUEUE, 2000));
		// The classes differ, so the getClass check in AbstractWave.equals makes them unequal.
		assertTrue(!phone.equals(wave));
	}

	@Test
	public void selectorAndSendArgumentsReachTheMessage() throws Exception {
		JMSUtils.sendObjectJMS(JBossConstants.DISPATCHER_QUEUE, "mcu", new PhoneWave(), DeliveryMode.NON_PERSISTENT, 7, 60_000L);

		Connection connection = factory.createConnection();
		connection.start();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		// The selector mcu = '1' matches only if sendObjectJMS set the named property to '1'; the
		// delivery mode, priority 7 and a 60 s time to live are checked next.
		Message message = session.createConsumer(new ActiveMQQueue("DispatcherQueue"), "mcu = '1'").receive(2000);
		connection.close();

		assertTrue(((ObjectMessage) message).getObject() instanceof PhoneWave);
		assertEquals(DeliveryMode.NON_PERSISTENT, message.getJMSDeliveryMode());
		assertEquals(7, message.getJMSPriority());
		assertTrue(message.getJMSExpiration() > System.currentTimeMillis());
	}

	@Test
	public void emptyQueueAndUnknownName() {
		long start = System.currentTimeMillis();
		// On an empty queue consumer waits its whole 300 ms timeout and returns null.
		assertNull(JMSUtils.consumer(JBossConstants.MESSAGE_TO_MCU_QUEUE, 300));
		assertTrue(System.currentTimeMillis() - start >= 300);
		// logged, not thrown
		JMSUtils.sendObjectJMS("queue/UnknownQueue", null, new PhoneWave());
		// An unknown queue name gives null to the consumer as well.
		assertNull(JMSUtils.consumer("queue/UnknownQueue", 100));
	}
}
