/*
 * Reads and manages mail over IMAPS for tests. openMailFolder connects and opens a folder
 * read-write; searchAndFindMessages lists unseen messages addressed to an address;
 * getAllLatestMessageDetailsToAnEmailID retries that search, takes the first subject match from
 * the highest message number down, and returns its body, subject and sender in a map. Bodies are
 * read by processMessageBody, which joins the text parts via processMultiPart and, through
 * getMsgBody and getAttachments, saves attachments under Downloads in the working directory.
 * getZipFileNameFromEmail then pulls a file name from that body, and other static helpers mark a
 * whole folder seen or copy it to the Gmail trash.
 */
package com.qc.qa.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.search.FlagTerm;

import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.testng.Reporter;

public class EmailUtils {
    private static final Logger logger = LoggerFactory.getLogger(EmailUtils.class);
    WebDriver driver;
    /**
     * Base for the Downloads folder into which attachments are saved; it is the JVM's working
     * directory.
     */
    public static String workingDir = System.getProperty("user.dir");

    public EmailUtils(WebDriver driver) {
        this.driver = driver;

    }

    /**
     * Session.getDefaultInstance builds the shared session from props on its first call only, so
     * later changes to the host or port system properties do not reach it. The folder is opened
     * READ_WRITE so the SEEN flag can be set; the caller closes the connection through
     * folder.getStore().
     */
    public static Folder openMailFolder(String folderName, String email_id, String password)
            throws MessagingException {
        Properties props = getProperties();
        Session session = Session.getDefaultInstance(props, null);
        Store store = session.getStore("imaps");
        store.connect(email_id, password);
        Folder folder = store.getFolder(folderName);
        folder.open(Folder.READ_WRITE);
        return folder;
    }

    /**
     * The mail.imaps.host and mail.imaps.port system properties override the host and port;
     * without them Gmail's IMAP server on port 993 is used.
     */
    private static Properties getProperties() {
        Properties props = new Properties();
        props.setProperty("mail.store.protocol", "imaps");
        props.setProperty("mail.imaps.host", System.getProperty("mail.imaps.host", "imap.gmail.com"));
        props.setProperty("mail.imaps.port", System.getProperty("mail.imaps.port", "993"));
        return props;
    }

    /**
     * Returns a map with keys MessageBody, Title and From for the unseen message to toEmailAddress
     * whose subject contains subjectName ignoring case; an empty map means nothing matched or
     * reading failed, and failures are logged and reported to TestNG rather than thrown. Only the
     * first subject match is examined, and reading it also saves its attachments and marks it
     * seen.
     */
    public Map<String, String> getAllLatestMessageDetailsToAnEmailID(String toEmailAddress,
                                                                     String emailFolderName, String subjectName, String password) {
        int i;
        Map<String, String> messageDetails = new HashMap<>();
        ArrayList<Integer> messageIds = new ArrayList<>();

        try {
            Folder emailFolder = openMailFolder(emailFolderName, toEmailAddress, password);
            System.out.println("Unread Message Count in emailID:: " + toEmailAddress + " in an email folder(or Label) "
                    + emailFolderName + " is  " + emailFolder.getUnreadMessageCount());

            messageIds = searchAndFindMessages(toEmailAddress, emailFolder);

            // Up to 15 retries at 500 ms, about 7.5 s in all. The store is closed and reopened
            // each time so the search sees mail that arrived since. A hit here ends the loop, and
            // the details are then read below as after a hit at the first search.
            if (messageIds.isEmpty()) {
                for (int j = 0; j < 15; j++) {
                    Thread.sleep(500);
                    logger.info("Retrying to fetch Message Id from Email");
                    emailFolder.getStore().close();
                    emailFolder = openMailFolder(emailFolderName, toEmailAddress, password);
                    messageIds = searchAndFindMessages(toEmailAddress, emailFolder);
                    if (messageIds.size() > 0) {
                        break;
                    } else {
                        System.out.println("Loop Count ::::: " + j);
                    }
                }
            }
            if (!messageIds.isEmpty()) {

                int[] msgNos = new int[messageIds.size()];
                if (messageIds.size() >= 0) {
                    for (i = 0; i < msgNos.length; i++) {
                        msgNos[i] = messageIds.get(i);
                    }
                }
                Message messages[] = emailFolder.getMessages(msgNos);
                // Walking backwards puts the highest message number first.
                for (i = messages.length - 1; i >= 0; i--) {
                    Message message = messages[i];
                    if (message.getSubject().equalsIgnoreCase(subjectName)
                            || StringUtils.containsIgnoreCase(message.getSubject(), subjectName)) {
                        // For a message carrying system flags, each flag before SEEN in the array
                        // causes the body to be read and stored, overwriting earlier entries, and
                        // reaching SEEN stops that loop; the break below then ends the search
                        // after this first subject match whether or not anything was stored.
                        if (message.getFlags().getSystemFlags().length > 0) {
                            Flags.Flag[] flags = message.getFlags().getSystemFlags();
                            for (Flags.Flag flag : flags) {
                                if (flag == Flags.Flag.SEEN) {
                                    break;
                                } else {
                                    String msgBody = processMessageBody(message);
                                    message.setFlag(Flags.Flag.SEEN, true);
                                    messageDetails.put("MessageBody", msgBody);
                                    messageDetails.put("Title", message.getSubject());
                                    messageDetails.put("From", ((InternetAddress) message.getFrom()[0]).getAddress());
                                }
                            }
                            break;
                        } else {
                            // With no system flags the message is read, marked SEEN so later
                            // searches skip it, and stored.
                            String msgBody = processMessageBody(message);
                            message.setFlag(Flags.Flag.SEEN, true);
                            messageDetails.put("MessageBody", msgBody);
                            messageDetails.put("Title", message.getSubject());
                            messageDetails.put("From", ((InternetAddress) message.getFrom()[0]).getAddress());
                            break;
                        }

                    }
                }
                if (messageDetails.isEmpty()) {
                    logger.info("There are no emails present with the subject name as " + subjectName);
                    Reporter.log("There are no emails present with the subject name as " + subjectName);
                }
                emailFolder.getStore().close();
            } else {
                logger.error("Message IDs are empty or emails are not received");
                Reporter.log("Email Message IDs are empty or emails are not received");
                emailFolder.getStore().close();
            }

        } catch (Exception e) {
            logger.error("Failed to read the Email");
            Reporter.log("Failed to read the Email");
        }
        // This check also runs after an exception, so a failure before the first search, with
        // messageIds still empty, is reported in the same way.
        if (messageIds.isEmpty()) {
            logger.error("Message IDs are empty or emails are not received");
            Reporter.log("Email Message IDs are empty or emails are not received");
        }
        return messageDetails;
    }


    public ArrayList<Integer> searchAndFindMessages(String toEmailAddress, Folder emailFolder)
            throws MessagingException {
        FlagTerm ft = new FlagTerm(new Flags(Flags.Flag.SEEN), false);
        ArrayList<Integer> messageIds = new ArrayList<>();
        Message[] sortedMessages = emailFolder.search(ft);
        for (Message sortedMessage : sortedMessages) {
            Address[] add = sortedMessage.getAllRecipients();
            // null when the message names no recipient in its headers, e.g. Bcc-only mail
            if (add == null) {
                continue;
            }
            for (Address address : add) {
                if (address.toString().toLowerCase().contains(toEmailAddress)) {
                    messageIds.add(sortedMessage.getMessageNumber());
                }
            }
        }
        System.out.println("Message Ids: " + messageIds.toString());
        return messageIds;
    }

    /**
     * Saves the attachments of the part to Downloads, which must exist.
     */
    private List<String> getAttachments(BodyPart part) throws Exception {
        File folder = new File(workingDir + "/Downloads/");
        List<String> result = new ArrayList<>();
        Object content = part.getContent();
        // A leaf part counts as an attachment when its disposition is "attachment" or it has a
        // non-blank file name; any other leaf yields an empty list, and content that is neither a
        // stream, a string nor a Multipart is ignored.
        if (content instanceof InputStream || content instanceof String) {
            if ("attachment".equalsIgnoreCase(part.getDisposition())
                    || StringUtils.isNotBlank(part.getFileName())) {
                // The name comes from the message, so the target is resolved and checked against
                // Downloads before saving; a name that escapes it, such as "../x.zip", aborts with
                // an IOException and nothing is written.
                File target = new File(workingDir + "/Downloads/" + part.getFileName());
                if (!isInsideFolder(folder, target)) {
                    throw new IOException("Attachment file name resolves outside the Downloads folder: "
                            + part.getFileName());
                }
                result.add(part.getFileName());
                ((MimeBodyPart) part).saveFile(workingDir + "/Downloads/" + part.getFileName());
                System.out.println(result.get(0));
            } else {
                return new ArrayList<>();
            }
        } else if (content instanceof Multipart) {
            // Nested multiparts are walked depth first, and the names saved in every subpart are
            // collected in order.
            Multipart multipart = (Multipart) content;
            for (int i = 0; i < multipart.getCount(); i++) {
                BodyPart bodyPart = multipart.getBodyPart(i);
                result.addAll(getAttachments(bodyPart));
            }
        }
        return result;
    }

    /**
     * Compares canonical paths, which resolve ".." segments. The base gets a trailing separator so
     * that, for base /w/Downloads, /w/Downloads/a.zip passes while /w/Downloads2/a.zip and
     * /w/a.zip fail.
     */
    private static boolean isInsideFolder(File baseFolder, File target) throws IOException {
        String basePath = baseFolder.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Returns the text of the first subpart of a part with no disposition; with several such
     * parts, the last one wins. Parts with an "attachment" disposition, in any case, are saved to
     * Downloads instead. Every .zip in Downloads is removed once, before the message's first
     * attachment is saved; the folder must exist, since listFiles returns null otherwise.
     */
    private String getMsgBody(Message msg) throws MessagingException, IOException {
        String retStr = "";
        boolean oldZipsRemoved = false;
        if (msg.getContent() instanceof Multipart) {

            Multipart multipart = (Multipart) msg.getContent();
            int numberOfParts = multipart.getCount();
            if (numberOfParts > 0) {
                for (int i = 0; i < numberOfParts; i++) {
                    Part p = multipart.getBodyPart(i);
                    String disposition = p.getDisposition();
                    // A part with no disposition is treated as the body: if it is itself multipart
                    // its first subpart is read, otherwise the message's own first part is read.
                    if (disposition == null) {
                        MimeBodyPart mbp = (MimeBodyPart) p;
                        Multipart mp = null;
                        Object content = mbp.getContent();
                        if (content instanceof Multipart) {
                            mp = (Multipart) content;
                        } else {
                            mp = (Multipart) msg.getContent();
                        }
                        if (mp.getCount() > 0) {
                            Part part = mp.getBodyPart(0);
                            // Only text/plain or text/html content is kept, so for
                            // multipart/alternative whichever alternative comes first is returned.
                            if (part.isMimeType("text/plain") || part.isMimeType("text/html")) {
                                Object obj = part.getContent();
                                if (obj instanceof String) {
                                    retStr = (String) obj;
                                }
                            }
                        }
                    } else if (Part.ATTACHMENT.equalsIgnoreCase(disposition)) {
                        try {
                            if (!oldZipsRemoved) {
                                for (File f : new File(workingDir + "/Downloads/").listFiles()) {
                                    if (f.getName().endsWith(".zip")) {
                                        f.delete();
                                    }
                                }
                                oldZipsRemoved = true;
                            }
                            // The returned names are not needed here, only the saved files; a
                            // failing attachment is printed and the loop goes on with the next
                            // part.
                            getAttachments((BodyPart) p);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (msg.getContent() instanceof String) {
            if (msg.isMimeType("text/plain") || msg.isMimeType("text/html")) {
                Object obj = msg.getContent();
                if (obj instanceof String) {
                    retStr = (String) obj;
                }
            }
        }
        return retStr;
    }

    /**
     * Returns the message's text: a string body as is, a multipart body as the joined text of its
     * string parts, or a stream body read byte by byte, each byte value becoming one char. For
     * multipart messages getMsgBody is also called, only so that attachments are saved into
     * Downloads. IOException and MessagingException are printed, not thrown, and the text read so
     * far is returned.
     */
    public String processMessageBody(Message message) throws Exception {
        StringBuilder builder = new StringBuilder();
        try {
            Object content = message.getContent();
            if (content instanceof java.lang.String) {
                builder.append(content);
            } else if (content instanceof Multipart) {
                Multipart multiPart = (Multipart) content;
                String mPart = processMultiPart(multiPart);
                getMsgBody(message);
                builder.append(mPart);
            } else if (content instanceof InputStream) {
                InputStream inStream = (InputStream) content;
                int character;
                while ((character = inStream.read()) != -1) {
                    builder.append((char) character);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Concatenates, depth first and with no separator, every part whose content is a String; parts
     * whose content is a stream, such as binary attachments, are skipped. For example, a
     * multipart/alternative with "Hi" in text/plain and "<p>Hi</p>" in text/html gives
     * "Hi<p>Hi</p>".
     */
    public String processMultiPart(Multipart content) {
        StringBuilder builder = new StringBuilder();
        BodyPart bodyPart;
        String msg;
        try {
            int multiPartCount = content.getCount();
            for (int i = 0; i < multiPartCount; i++) {
                bodyPart = content.getBodyPart(i);
                Object obj = bodyPart.getContent();
                if (obj instanceof String) {
                    builder.append(obj);
                } else if (obj instanceof Multipart) {
                    msg = processMultiPart((Multipart) obj);
                    builder.append(msg);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Looks only at the MessageBody entry, as produced by getAllLatestMessageDetailsToAnEmailID,
     * and scans it line by line; returns "" when no line matches, and when several lines match the
     * last one wins.
     */
    public String getZipFileNameFromEmail(Map<String, String> map) {
        String fileName = "";
        for (Map.Entry<String, String> value : map.entrySet()) {
            if (value.getKey().equals("MessageBody")
                    || value.getKey().equals("MessageBody")) {
                Reader inputString = new StringReader(value.getValue());
                BufferedReader br = new BufferedReader(inputString);
                String line = null;
                try {
                    while ((line = br.readLine()) != null) {
                        //code for extracting the zip file name
                        if (line.contains("E-GV data is in file")) {
                            // Takes the first bold text on the marker line and cuts it at the
                            // first ".zip": the line "E-GV data is in file <b>report_01.zip</b>"
                            // gives "report_01". The marker and the tag pair must be on the same
                            // line.
                            Pattern pattern = Pattern.compile("<b>(.+?)</b>");
                            Matcher matcher = pattern.matcher(line);
                            if (matcher.find()) {
                                fileName = matcher.group(1);
                                System.out.println("ZIP_FILE::::" + fileName);
                                String[] filenm = fileName.split(Pattern.quote(".zip"));
                                fileName = filenm[0];
                                logger.info("Extrated Zip File from email is:" + fileName);
                            }

                        }
                    }
                } catch (Exception e) {
                    logger.error("Failed to read Email and fetch Zip file name");
                }
            }
        }
        return fileName;
    }

    /**
     * Returns capture group 1 of the first match, so regExToFind needs at least one group or
     * Matcher.group throws IndexOutOfBoundsException; with no match, null is returned. For
     * example, input "id=42;" with regex id=(\d+) gives "42".
     */
    public static String getPatternMatch(String inputPatternMatch, String regExToFind) {
        String matchedString = null;
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regExToFind);
        java.util.regex.Matcher matcher = pattern.matcher(inputPatternMatch);
        if (matcher.find()) {
            matchedString = matcher.group(1);
        } else {
            System.out.println("No matches found for given input");
        }
        return matchedString;
    }

    /**
     * Sets SEEN on every message in the folder and returns true only if the folder held at least
     * one message; the store is closed at the end.
     */
    public static boolean markAsReadAllMessages(String toEmailAddress, String emailFolder, String password) throws MessagingException {
        boolean isRead = false;
        Folder folderToRead = openMailFolder(emailFolder, toEmailAddress, password);
        Message[] allMessages = folderToRead.getMessages();
        for (Message message : allMessages) {
            message.setFlag(Flags.Flag.SEEN, true);
            isRead = true;
        }
        folderToRead.getStore().close();
        return isRead;
    }

    /**
     * Connects an IMAPS store with the same settings as openMailFolder without opening any folder;
     * the caller must close it.
     */
    public static Store getStore(String folderName, String email_id, String password)
            throws MessagingException {
        Properties props = getProperties();
        Session session = Session.getDefaultInstance(props, null);
        Store store = session.getStore("imaps");
        store.connect(email_id, password);
        return store;
    }

    /**
     * Marks every message in the folder seen and copies them all into "[Gmail]/Trash", returning
     * true only when at least one message was copied and false for an empty folder. Two
     * connections are used, store only to look up the trash folder and the one behind
     * folderToRead; both are closed before returning, the folder first.
     */
    public static boolean sendMailsToTrash(String toEmailAddress, String emailFolder, String password) throws MessagingException, IOException {
        boolean isMovedToTrash = false;
        List<Message> deletedMessages = new ArrayList<Message>();
        Store store = getStore(emailFolder, toEmailAddress, password);
        Folder folderToRead = openMailFolder(emailFolder, toEmailAddress, password);
        Message[] allMessages = folderToRead.getMessages();
        for (Message message : allMessages) {
            deletedMessages.add(message);
            message.setFlag(Flags.Flag.SEEN, true);
        }
        logger.info("Total Messages in Gmail Folder - " + folderToRead + " is " + deletedMessages.size());
        if (folderToRead.isOpen()) {
            if (deletedMessages.size() > 0) {
                Folder trash = store.getFolder("[Gmail]/Trash");
                Message[] tempMessageArray = deletedMessages.toArray(new Message[deletedMessages.size()]);
                folderToRead.copyMessages(tempMessageArray, trash);
                deletedMessages.clear();
                isMovedToTrash = true;
            }
            folderToRead.close(true);
        }
        folderToRead.getStore().close();
        store.close();
        return isMovedToTrash;
    }
}
