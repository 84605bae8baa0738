/*
 * Drives SMTPConnector against a GreenMail server, covering plain text with attachments, a
 * TransportPackage sent as a part, the connector's built-in and given credentials, and
 * per-instance server settings. RestoredSystemProperties undoes the mail.smtp properties each test
 * writes. The file also checks case-insensitive lookups on TransportProtocol, TransportMimeType
 * and TransportEncodeFormat.
 */
package com.garranor.transport;

import static org.junit.Assert.*;

import com.garranor.RestoredSystemProperties;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.PasswordAuthentication;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SMTPConnectorTest {
	@Rule
	public final RestoredSystemProperties restored = new RestoredSystemProperties();
	@Rule
	public final GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP);
	@Rule
	public final TemporaryFolder tmp = new TemporaryFolder();

	static final String URL = "smtp://localhost:" + ServerSetupTest.SMTP.getPort();

	/** A caller's package: bytes held in memory, written out as they are. */
	static class BytesPackage implements TransportPackage {
		TransportHeader header;
		byte[] bytes;

		public void setHeader(TransportHeader header) { this.header = header; }
		public TransportHeader getHeader() { return header; }
		public void encode(OutputStream out) throws IOException { out.write(bytes); }
		public void encode(OutputStream out, TransportEncodeFormat format) throws IOException { encode(out); }
		public void decode(InputStream in) throws IOException {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			for (int b; (b = in.read()) >= 0;) buf.write(b);
			bytes = buf.toByteArray();
		}
		public void decode(InputStream in, TransportEncodeFormat format) throws IOException { decode(in); }
	}

	/** No port setting: the connector's URL alone points send at GreenMail. */
	@Before
	public void pointAtGreenMail() {
		// Clearing the port makes send use the port in URL. Authentication stays off unless a test
		// turns it on.
		System.clearProperty("mail.smtp.port");
		System.setProperty("mail.smtp.auth", "false");
	}

	/**
	 * Writes the part's decoded content, so it can be compared byte for byte with what was
	 * attached.
	 */
	static byte[] bytesOf(BodyPart part) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		part.getDataHandler().writeTo(out);
		return out.toByteArray();
	}

	@Test
	public void sendsTextAndAnAttachedFileToEveryRecipient() throws Exception {
		File file = tmp.newFile("invoice.txt");
		Files.write(file.toPath(), "total 42".getBytes(StandardCharsets.UTF_8));
		SMTPConnector c = new SMTPConnector(URL);
		c.setTo("ann@example.com");
		c.setCC("bob@example.com");
		c.setSender("shop@example.com");
		c.setSubject("Invoice");
		c.setText("ใบแจ้งหนี้แนบมา");
		c.attachFile(file.getPath());
		c.send();
		c.close();

		MimeMessage[] got = smtp.getReceivedMessages();
		// The To and CC recipients each receive a copy, so there are two messages. Each is
		// multipart/mixed, with the text first and the file second.
		assertEquals(2, got.length);
		for (MimeMessage m : got) {
			assertEquals("Invoice", m.getSubject());
			assertTrue(TransportMimeType.MUTIPART_MIX.is(m.getContentType().split(";")[0]));
			assertEquals("bob@example.com", m.getRecipients(Message.RecipientType.CC)[0].toString());
			Multipart mp = (Multipart) m.getContent();
			assertEquals("ใบแจ้งหนี้แนบมา", mp.getBodyPart(0).getContent());
			assertTrue(TransportMimeType.PLAINTEXT.is(mp.getBodyPart(0).getContentType().split(";")[0]));
			assertEquals("invoice.txt", mp.getBodyPart(1).getFileName());
			assertArrayEquals("total 42".getBytes(StandardCharsets.UTF_8), bytesOf(mp.getBodyPart(1)));
		}
	}

	@Test
	public void multipartRequestSendsThePackageBesideTheText() throws Exception {
		BytesPackage pkg = new BytesPackage();
		pkg.setHeader(new TransportHeader(TransportMimeType.XML));
		pkg.getHeader().setFileName("order.xml");
		pkg.getHeader().setSubject("Order 7");
		pkg.decode(new java.io.ByteArrayInputStream("<order id=\"7\"/>".getBytes(StandardCharsets.UTF_8)));
		SMTPConnector c = new SMTPConnector();
		// Recipients and sender are added after open, as the constructor with a URL does not run
		// here.
		c.open(null, URL, true, true);
		c.addRecipient("ann@example.com");
		c.setSender("shop@example.com");
		c.setText("ดูไฟล์แนบ");
		c.multipartRequest(pkg, null);
		c.close();

		MimeMessage m = smtp.getReceivedMessages()[0];
		// Subject, file name and the text/xml type all come from the package header, not from
		// connector setters.
		assertEquals("Order 7", m.getSubject());
		Multipart mp = (Multipart) m.getContent();
		assertEquals("ดูไฟล์แนบ", mp.getBodyPart(0).getContent());
		assertEquals("order.xml", mp.getBodyPart(1).getFileName());
		assertTrue(mp.getBodyPart(1).isMimeType("text/xml"));
		assertArrayEquals(pkg.bytes, bytesOf(mp.getBodyPart(1)));
	}

	@Test
	public void authenticatesWithItsDefaultCredentialsAndKeepsTheContentType() throws Exception {
		smtp.setUser("user@mail.example", "user@mail.example", "password");
		System.setProperty("mail.smtp.auth", "true");
		SMTPConnector c = new SMTPConnector(URL);
		try {
			c.addRecipient("not an address");
			fail();
		} catch (IllegalArgumentException expected) {
			// A malformed address is rejected when it is added, before anything is sent.
			assertEquals("Recipient  Email Address", expected.getMessage());
		}
		c.addRecipient("ann@example.com");
		c.setSender("shop@example.com");
		c.setText("<b>hello</b>");
		// An explicit content type keeps the message a single part, so getContent returns the HTML
		// string itself.
		c.setContentType("text/html; charset=UTF-8");
		c.send();
		c.close();
		MimeMessage m = smtp.getReceivedMessages()[0];
		assertTrue(m.isMimeType("text/html"));
		assertEquals("<b>hello</b>", m.getContent());
	}

	@Test
	public void logsInWithTheCredentialItIsGiven() throws Exception {
		smtp.setUser("hank@example.com", "hank", "pw");
		System.setProperty("mail.smtp.auth", "true");
		try {
			// A bad password already fails in the constructor, so logging in happens when the
			// connector is built.
			new SMTPConnector(new PasswordAuthentication("hank", "guess".toCharArray()), URL);
			fail();
		} catch (IOException expected) {
		}
		SMTPConnector c = new SMTPConnector(new PasswordAuthentication("hank", "pw".toCharArray()), URL);
		c.addRecipient("ann@example.com");
		c.setSender("hank@example.com");
		c.setText("hi");
		c.send();
		c.close();
		assertEquals(1, smtp.getReceivedMessages().length);
	}

	@Test
	public void anotherConnectorsServerLeavesThisOneAlone() throws Exception {
		SMTPConnector mine = new SMTPConnector(URL);
		try {
			// A second connector aimed at a closed port fails in its constructor, and the first
			// still sends, so each connector keeps its own server.
			new SMTPConnector("smtp://localhost:1");
			fail();
		} catch (IOException expected) {
		}
		mine.addRecipient("ann@example.com");
		mine.setSender("shop@example.com");
		mine.setText("hi");
		mine.send();
		assertEquals(1, smtp.getReceivedMessages().length);
	}

	@Test
	public void looksUpProtocolsAndTypesIgnoringCase() throws Exception {
		TransportProtocol https = TransportProtocol.getProtocol("Https");
		assertSame(TransportProtocol.HTTPS, https);
		assertEquals(443, https.getPortNumber());
		assertTrue(https.getSSLStatus());
		assertEquals(389, TransportProtocol.getProtocol("ldap").getPortNumber());
		assertEquals(636, TransportProtocol.getProtocol("ldaps").getPortNumber());
		try {
			TransportProtocol.getProtocol("gopher");
			fail();
		} catch (InvalidProtocolNameException expected) {
		}
		assertTrue(TransportMimeType.XML.is("TEXT/XML"));
		// The two S/MIME types compare equal, as does a format built from base64 text and PEM.
		assertTrue(TransportMimeType.SMIME_P7S.equals(TransportMimeType.SMIME_NSP7S));
		assertFalse(TransportMimeType.XML.equals(TransportMimeType.HTML));
		assertTrue(TransportEncodeFormat.PEM.equals(new TransportEncodeFormat("base64")));
		assertFalse(TransportEncodeFormat.PEM.equals(TransportEncodeFormat.DER));
	}
}
