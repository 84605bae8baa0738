/*
 * Sends mail through MailSSL to a GreenMail SMTP server started per test, checking content,
 * default subject, authentication and per-instance settings.
 */
package com.garranor.mail;

import static org.junit.Assert.*;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

public class MailSSLTest {
	@Rule
	public final GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP);

	/**
	 * Builds a sender aimed at GreenMail's test port with TLS off. authen is "true" or "false" as
	 * text.
	 */
	static MailSSL sender(String authen) {
		MailSSL m = new MailSSL();
		m.setMailHost("localhost");
		m.setMailPort(String.valueOf(ServerSetupTest.SMTP.getPort()));
		m.setMailTLS("false");
		m.setMailAuthen(authen);
		m.setSendFrom("shop@example.com");
		m.setSendTo("ann@example.com");
		return m;
	}

	@Test
	public void sendsTextAndHtmlContent() throws Exception {
		MailSSL text = sender("false");
		text.setSubject("ใบเสร็จ 7");
		text.addTextContent("ขอบคุณครับ");
		text.sendMail();
		MailSSL html = sender("false");
		html.addHtmlContent("<b>สวัสดี</b>");
		html.sendMail();

		MimeMessage[] got = smtp.getReceivedMessages();
		assertEquals(2, got.length);
		assertEquals("shop@example.com", got[0].getFrom()[0].toString());
		assertEquals("ann@example.com", got[0].getAllRecipients()[0].toString());
		assertEquals("ใบเสร็จ 7", got[0].getSubject());
		assertEquals("ขอบคุณครับ", ((Multipart) got[0].getContent()).getBodyPart(0).getContent());
		// The second message set no subject, so it carries MailSSL's default one.
		assertEquals("ACME information", got[1].getSubject());
		assertTrue(((Multipart) got[1].getContent()).getBodyPart(0).isMimeType("text/html"));
	}

	@Test
	public void eachSenderAuthenticatesWithItsOwnCredentials() throws Exception {
		smtp.setUser("ann@example.com", "ann", "secret");
		MailSSL wrong = sender("true");
		wrong.setUsername("ann");
		wrong.setPassword("guess");
		wrong.addTextContent("one");
		// With a wrong password sendMail throws MessagingException and nothing is delivered, which
		// is why the final count is 1.
		try {
			wrong.sendMail();
			fail();
		} catch (MessagingException expected) {
		}
		MailSSL right = sender("true");
		right.setUsername("ann");
		right.setPassword("secret");
		right.addTextContent("two");
		right.sendMail();
		assertEquals(1, smtp.getReceivedMessages().length);
	}

	@Test
	public void anotherSendersPortLeavesThisOneAlone() throws Exception {
		MailSSL mine = sender("false");
		mine.addTextContent("one");
		// Setting a port on a new instance does not reach the sender built earlier, so the port is
		// held per instance.
		new MailSSL().setMailPort("1");
		mine.sendMail();
		assertEquals(1, smtp.getReceivedMessages().length);
	}
}
