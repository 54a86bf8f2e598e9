/*
 * Captures a failure screenshot from the WebDriver, stores it under the working directory's
 * Reports/FailScreenshots folder named by a timestamp, and returns a link built from the BUILD_URL
 * base or the local working directory. If an open alert makes the driver capture throw, it instead
 * grabs the whole screen through AWT, writes that as a PNG at the same kind of path, and then
 * accepts the alert.
 */
package com.qc.qa.utils;

import com.qc.qa.TestBase;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.Alert;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.UnhandledAlertException;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScreenShot extends TestBase {
    private static final Logger logger = LoggerFactory.getLogger(ScreenShot.class);

    /**
     * Saves to Reports/FailScreenshots/<timestamp>.png under the working directory and returns a
     * link to that file. " " (one space) comes back when capture fails.
     */
    public static String getScreenShot(WebDriver driver) {
        String fileName = " ";
        File srcfile;
        File destFile = null;
        BufferedImage bufferImage = null;

        System.out.println("Taking screenshot");
        String buildUrl = null;
        try {
            // With BUILD_URL set, its last path segment (the build number) is cut and "/ws" added,
            // so a value ending "/job/app/17/" gives ".../job/app/ws". Otherwise the link uses the
            // local working directory.
            if (!Helper.isNullOrEmpty(System.getenv("BUILD_URL"))) {
                buildUrl = System.getenv("BUILD_URL");
                buildUrl = buildUrl.substring(0, buildUrl.lastIndexOf('/', buildUrl.length() - 2)) + "/ws";
            } else {
                buildUrl = Helper.workingDir;
            }
            System.out.println("Screenshot link : " + buildUrl);
            // A driver that does not implement TakesScreenshot throws ClassCastException here; the
            // general catch logs it and " " is returned.
            srcfile = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
            String currentTimeStamp = Helper.getCurrentTimeStamp();
            logger.error("Test failed - Screenshot:-" + currentTimeStamp);
            destFile = new File(Helper.workingDir + "/Reports/FailScreenshots/" + currentTimeStamp + ".png");
            FileUtils.copyFile(srcfile, destFile);
            // The link repeats destFile's path relative to the working directory, so under
            // BUILD_URL it points at the same file in the job workspace.
            fileName = buildUrl + "/Reports/FailScreenshots/" + currentTimeStamp + ".png";
            System.out.println(fileName);


        } catch (UnhandledAlertException uae) {
            // The alert exception comes from getScreenshotAs, after buildUrl has been set, so the
            // link below uses the same base.
            try {
                Thread.sleep(500);
                // Robot needs a real display; a headless run throws here, and fileName stays " ".
                bufferImage = new Robot().createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
                Thread.sleep(500);
                String currentTimeStamp = Helper.getCurrentTimeStamp();
                logger.error("Test failed - Screenshot:-" + currentTimeStamp);
                destFile = new File(Helper.workingDir + "/Reports/FailScreenshots/" + currentTimeStamp + ".png");
                // ImageIO.write does not create directories, so the parent folder is made first.
                FileUtils.forceMkdirParent(destFile);
                ImageIO.write(bufferImage, "png", destFile);
                fileName = buildUrl + "/Reports/FailScreenshots/" + currentTimeStamp + ".png";
                // The alert is accepted only after the capture, so the image still shows it and
                // later driver calls are not blocked.
                Alert alert = driver.switchTo().alert();
                alert.accept();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.getMessage();
            logger.error("Error while capturing screen shot", e);
        }
        logger.info("Screenshot captured at ::" + fileName);
        return fileName;
    }

}
