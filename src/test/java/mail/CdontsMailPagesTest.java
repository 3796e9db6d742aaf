/*
 * Starts a GreenMail SMTP and POP3 server on free ports, publishes those ports as system
 * properties and registers one mailbox, then serves VBScript pages through a shared AspServer over
 * a temporary folder. Pages send mail with CDONTS.NewMail, and the tests inspect what GreenMail
 * received, filtered by subject. A second page reads the same mailbox back through CDONTS.Session.
 * The static server and mail objects are shared by every test, so the ports must be set before any
 * page creates the JVM's default mail session.
 */
package mail;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Message.RecipientType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import harness.AspServer;

/**
 * CDONTS.NewMail and CDONTS.Session in VBScript pages, against GreenMail on 127.0.0.1. Without a cdonts.properties
 * the SMTP host is localhost; the ports come from mail.smtp.port / mail.pop3.port. Only the pages create the JVM's
 * default mail session (the code takes Session.getDefaultInstance over the system properties).
 */
class CdontsMailPagesTest {
	@TempDir
	static File dir;
	static AspServer asp;
	static GreenMail mail;

	@BeforeAll
	static void start() throws Exception {
		// dynamicPort picks free ports, so the suite does not clash with a mail server already
		// listening on the usual test ports.
		mail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_POP3));
		mail.start();
		// Set before the first page runs, because the pages take the cached default session and
		// would not see a later change.
		System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
		System.setProperty("mail.pop3.port", String.valueOf(mail.getPop3().getPort()));
		// This is the mailbox read.asp logs on to with password pw; the address cy@localhost gets
		// no user here.
		mail.setUser("bob@localhost", "bob", "pw");
		asp = new AspServer(dir);
	}

	@AfterAll
	static void stop() throws Exception {
		asp.close();
		mail.stop();
	}

	/** the messages the server took in with this subject, one per recipient */
	static List<MimeMessage> received(String subject) throws Exception {
		// Messages from earlier tests stay on the server, so filtering by a subject unique to each
		// test keeps the tests apart without clearing GreenMail.
		List<MimeMessage> found = new ArrayList<>();
		for (MimeMessage m : mail.getReceivedMessages())
			if (subject.equals(m.getSubject()))
				found.add(m);
		return found;
	}

	@Test
	void newMailSendsAndSessionReadsIt() throws Exception {
		asp.write("a.txt", "attached text");
		asp.write("send.asp", "<%\nSet m = Server.CreateObject(\"CDONTS.NewMail\")\n"
				+ "m.From = \"ann@localhost\"\nm.To = \"bob@localhost\"\nm.Cc = \"cy@localhost\"\n"
				+ "m.Subject = \"Hi\"\nm.BodyFormat = 0\nm.Body = \"<b>hello</b>\"\n"
				+ "m.AttachFile Server.MapPath(\"a.txt\")\nm.Send\nResponse.Write \"sent\"\n%>");
		assertEquals("sent", asp.get("send.asp"));
		List<MimeMessage> sent = received("Hi");
		// Two copies: one for the To address bob and one for the Cc address cy.
		assertEquals(2, sent.size());
		MimeMessage m = sent.get(0);
		// AttachFile turns the message into a multipart, with the body as part 0 and the file as
		// part 1.
		MimeMultipart parts = (MimeMultipart) m.getContent();
		MimeBodyPart body = (MimeBodyPart) parts.getBodyPart(0), file = (MimeBodyPart) parts.getBodyPart(1);
		// BodyFormat 0 is expected to yield a text/html body part, and the attachment keeps its
		// plain file name a.txt.
		assertEquals("ann@localhost|bob@localhost|cy@localhost|2|text/html|<b>hello</b>|a.txt|attached text",
				m.getFrom()[0] + "|" + m.getRecipients(RecipientType.TO)[0] + "|" + m.getRecipients(RecipientType.CC)[0]
						+ "|" + parts.getCount() + "|" + body.getContentType() + "|" + body.getContent() + "|"
						+ file.getFileName() + "|" + file.getContent());

		// Only the copy addressed to bob lands in bob's mailbox, so the Inbox count is 1. Item and
		// Recipients take 1-based indexes, and the second recipient, the Cc address, reports Type
		// 2. A new Outbox message starts with no attachments.
		asp.write("read.asp", "<%\nSet s = Server.CreateObject(\"CDONTS.Session\")\n"
				+ "s.LogonSMTP \"Bob\", \"bob@localhost\", \"pw\"\nSet ms = s.Inbox.Messages\nSet msg = ms.Item(1)\n"
				+ "Response.Write ms.Count & \"|\" & s.Inbox.Messages(1).Subject & \"|\" & msg.Text & \"|\" & msg.Sender.Address\n"
				+ "Response.Write \"|\" & msg.Recipients.Count & \"|\" & msg.Recipients(1).Address"
				+ " & \"|\" & msg.Recipients.Item(2).Address & \"|\" & msg.Recipients.Item(2).Type\n"
				+ "Set att = msg.Attachments.Item(1)\n"
				+ "Response.Write \"|\" & msg.Attachments.Count & \"|\" & msg.Attachments(1).Name & \"|\" & att.Source\n"
				+ "Set out = s.Outbox.Messages.Add(\"Out\", \"text\")\nResponse.Write \"|\" & out.Attachments.Count\n%>");
		assertEquals("1|Hi|<b>hello</b>|ann@localhost|2|bob@localhost|cy@localhost|2|1|a.txt|attached text|0",
				asp.get("read.asp"));
	}

	@Test
	void oneLineSend() throws Exception {
		// The four-argument Send takes from, to, subject and body in one call. The second page
		// gets a new object and sends to a list with a trailing semicolon.
		asp.write("one.asp", "<%\nSet m = Server.CreateObject(\"CDONTS.NewMail\")\n"
				+ "m.Send \"ann@localhost\", \"dan@localhost\", \"One\", \"line\"\nResponse.Write \"sent\"\n"
				+ "Set m = Server.CreateObject(\"CDONTS.NewMail\")\nm.Send \"ann@localhost\", \"eve@localhost;\", \"Two\", \"line\"\n%>");
		assertEquals("sent", asp.get("one.asp"));
		MimeMessage m = received("One").get(0);
		assertEquals("ann@localhost|dan@localhost|line", m.getFrom()[0] + "|"
				+ m.getRecipients(RecipientType.TO)[0] + "|" + m.getContent());
		assertEquals(1, received("Two").size()); // a list that ends with ;
	}

	@Test
	void malformedAddressIsAnErrorAndNothingIsSent() throws Exception {
		// On Error Resume Next keeps the page running after the failed Send, so Err.Number can be
		// written out.
		asp.write("bad.asp", "<%\nOn Error Resume Next\nSet m = Server.CreateObject(\"CDONTS.NewMail\")\n"
				+ "m.Send \"ann@localhost\", \"dan@@localhost\", \"Bad\", \"line\"\nResponse.Write Err.Number\n%>");
		assertEquals("101", asp.get("bad.asp"));
		// The bad address fails the whole send, so no message with this subject reaches the
		// server.
		assertEquals(0, received("Bad").size());
	}
}
