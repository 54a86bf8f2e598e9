/*
 * Runs EmailUtils against a GreenMail IMAPS server started fresh for each test method, so every
 * test begins with an empty mailbox for one user. Messages are built by the helpers and put
 * straight into the inbox, then read back through EmailUtils to check which message is picked, the
 * details map it returns, how attachments are saved, and how folders are marked read and copied to
 * trash.
 */
package com.qc.qa.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.DummySSLSocketFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.security.Security;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.io.FileUtils;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * EmailUtils against GreenMail, which stands in for Gmail's IMAP server on localhost.
 */
public class EmailUtilsTest {

	private static final String TO = "qc.tester@example.com";
	private static final String PASSWORD = "secret";

	static {
		// Set in a static block so it is in place before any SSL socket factory is created; the
		// dummy factory accepts GreenMail's test certificate.
		Security.setProperty("ssl.SocketFactory.provider", DummySSLSocketFactory.class.getName());
		System.setProperty("mail.imaps.host", "localhost");
		// These point IMAPS connections at localhost and GreenMail's IMAPS test port.
		System.setProperty("mail.imaps.port", String.valueOf(ServerSetupTest.IMAPS.getPort()));
	}

	private GreenMail greenMail;
	private GreenMailUser user;
	private final EmailUtils emailUtils = new EmailUtils(null);

	@BeforeMethod
	public void startMailServer() {
		greenMail = new GreenMail(ServerSetupTest.IMAPS);
		greenMail.start();
		// Login and address are both TO, with PASSWORD, matching what the tests pass to
		// EmailUtils.
		user = greenMail.setUser(TO, TO, PASSWORD);
	}

	@AfterMethod(alwaysRun = true)
	public void stopMailServer() {
		greenMail.stop();
	}

	private MimeMessage mail(String subject, String from) throws Exception {
		MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
		message.setFrom(new InternetAddress(from, "Gift Cards"));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(TO));
		message.setSubject(subject);
		return message;
	}

	private void deliver(String subject, String from, String body) throws Exception {
		MimeMessage message = mail(subject, from);
		message.setText(body);
		// Put straight into the mailbox, with no SMTP step.
		user.deliver(message);
	}

	private Map<String, String> latest(String subject) {
		return emailUtils.getAllLatestMessageDetailsToAnEmailID(TO, "INBOX", subject, PASSWORD);
	}

	@Test
	public void newestMatchingMailIsReturnedWithItsSenderAndThenSeen() throws Exception {
		deliver("Your E-GV order 1", "orders@example.com", "first order");
		deliver("Newsletter", "news@example.com", "news");
		deliver("Your E-GV order 2", "cards@example.com", "second order");

		// Subject matching ignores case and accepts part of the title, and the newer of the two
		// matches comes first; the newsletter never matches.
		Map<String, String> details = latest("e-gv order");
		assertEquals(details.get("MessageBody"), "second order");
		assertEquals(details.get("Title"), "Your E-GV order 2");
		assertEquals(details.get("From"), "cards@example.com");
		// The second call gets the older order, so a message once returned is not returned again,
		// and the third finds none and gives an empty map.
		assertEquals(latest("e-gv order").get("Title"), "Your E-GV order 1");
		assertEquals(latest("e-gv order"), Collections.emptyMap());
	}

	@Test
	public void mailArrivingAfterTheFirstSearchIsStillRead() throws Exception {
		Thread late = new Thread(() -> {
			try {
				// The mail arrives 1.5 seconds after the search starts, so latest must keep
				// looking for longer than that rather than return empty at once.
				Thread.sleep(1500);
				deliver("Late E-GV order", "orders@example.com", "late order");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		late.start();
		Map<String, String> details = latest("Late E-GV");
		late.join();
		assertEquals(details.get("MessageBody"), "late order");
	}

	@Test
	public void zipAttachmentIsSavedAndItsNameReadFromTheBody() throws Exception {
		File downloads = new File(EmailUtils.workingDir, "Downloads");
		FileUtils.forceMkdir(downloads);
		// Earlier copies are removed so the byte checks below see files written by this run;
		// old.zip is created so that its removal can be checked.
		new File(downloads, "egv_zip_2026.zip").delete();
		new File(downloads, "terms.pdf").delete();
		FileUtils.touch(new File(downloads, "old.zip"));
		MimeBodyPart text = new MimeBodyPart();
		text.setText("Hello,\nE-GV data is in file <b>egv_zip_2026.zip</b> attached.\n");
		MimeBodyPart zip = new MimeBodyPart();
		zip.setContent(new byte[] { 'P', 'K', 3, 4 }, "application/zip");
		zip.setFileName("egv_zip_2026.zip");
		zip.setDisposition(MimeBodyPart.ATTACHMENT);
		MimeBodyPart pdf = new MimeBodyPart();
		pdf.setContent(new byte[] { '%', 'P', 'D', 'F' }, "application/pdf");
		pdf.setFileName("terms.pdf");
		pdf.setDisposition(MimeBodyPart.ATTACHMENT);
		MimeMessage message = mail("E-GV file", "orders@example.com");
		message.setContent(new MimeMultipart(text, zip, pdf));
		message.saveChanges();
		user.deliver(message);

		Map<String, String> details = latest("E-GV file");
		assertTrue(details.get("MessageBody").contains("E-GV data is in file"), details.get("MessageBody"));
		assertEquals(FileUtils.readFileToByteArray(new File(downloads, "egv_zip_2026.zip")), new byte[] { 'P', 'K', 3, 4 });
		assertEquals(FileUtils.readFileToByteArray(new File(downloads, "terms.pdf")), new byte[] { '%', 'P', 'D', 'F' });
		assertFalse(new File(downloads, "old.zip").exists());
		// The name is taken from the body text between the bold tags, without its .zip ending; a
		// body with no such name gives an empty string.
		assertEquals(emailUtils.getZipFileNameFromEmail(details), "egv_zip_2026");
		assertEquals(emailUtils.getZipFileNameFromEmail(Collections.singletonMap("MessageBody", "no file")), "");
	}

	@Test
	public void patternMatchGivesTheFirstGroupOrNull() {
		assertEquals(EmailUtils.getPatternMatch("Card number: 1234 5678", "number: ([\\d ]+)"), "1234 5678");
		// With no match the result is null, not an empty string as with getZipFileNameFromEmail.
		assertNull(EmailUtils.getPatternMatch("no card here", "number: (\\d+)"));
	}

	@Test
	public void allMailIsMarkedReadAndCopiedToTrash() throws Exception {
		assertFalse(EmailUtils.markAsReadAllMessages(TO, "INBOX", PASSWORD));
		// The trash folder is created here because sendMailsToTrash copies into it; before that,
		// with an empty inbox, marking returns false.
		greenMail.getManagers().getImapHostManager().createMailbox(user, "[Gmail]/Trash");
		deliver("One", "orders@example.com", "one");
		deliver("Two", "orders@example.com", "two");

		assertTrue(EmailUtils.markAsReadAllMessages(TO, "INBOX", PASSWORD));
		Folder inbox = EmailUtils.openMailFolder("INBOX", TO, PASSWORD);
		assertEquals(inbox.getUnreadMessageCount(), 0);
		// The test closes the folder's store, as openMailFolder leaves it open.
		inbox.getStore().close();

		assertTrue(EmailUtils.sendMailsToTrash(TO, "INBOX", PASSWORD));
		Folder trash = EmailUtils.openMailFolder("[Gmail]/Trash", TO, PASSWORD);
		assertEquals(trash.getMessageCount(), 2);
		// The copy keeps the seen flag set by markAsReadAllMessages.
		assertTrue(trash.getMessage(1).isSet(Flags.Flag.SEEN));
		trash.getStore().close();
	}
}
