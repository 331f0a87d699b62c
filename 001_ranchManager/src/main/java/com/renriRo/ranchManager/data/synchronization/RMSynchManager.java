package com.renriRo.ranchManager.data.synchronization;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.utils.LogService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * Synchronizes the project with the cloud copy and with devices.
 *
 * The cloud keeps the files that the master and the devices post to its PostFileSegment service
 * (PostFileSegmentThread), one per synch licence number, activity and device id:
 * TRANSMIT_CHANGES_TO_MASTER holds a device's changes for the master, TRANSMIT_CHANGES_TO_DEVICE
 * the master's changes for a device, and TRANSMIT_IMAGE an image as Base64 text, under the image
 * name in place of the device id. Its other services take the same form fields: GetFile answers
 * with the file ("" when there is none), DeleteProject removes it, and CheckDeviceLicense answers
 * <p>SUCCESS</p> for a valid device licence and <p>EXPIRED</p> for a refused one.
 *
 * The cloud's address is the system property ranchManager.cloudUrl, by default a cloud on this
 * machine.
 */
public class RMSynchManager {
	/** Set while changes from a device or the master are applied, so the type managers skip their age checks against the parents. */
	public static boolean IS_SYNCHING = false;

	public static String getCloudUrl()
	{
		return System.getProperty("ranchManager.cloudUrl", "http://localhost:8642/cloud");
	}

	/**
	 * Fetches from the cloud the images the project names that are not on this machine, into the
	 * image folder used last (the data folder when there is none).
	 */
	public static void loadMissingImagesFromCloud()
	{
		Vector<String> imageNames = new Vector<String>();
		// Each category's type manager adds the image names it refers to that are missing here.
		for (Enumeration categories = RanchManagerDataModel.getInstance().retrieveDataCategories(); categories.hasMoreElements(); )
		{
			((DataCategory)categories.nextElement()).getEntityTypeManager().appendMissingImageNames(imageNames);
		}
		RMSynchManager synchManager = new RMSynchManager();
		for (int idx = 0; idx < imageNames.size(); idx++)
		{
			// One GetFile request per image; the image name takes the place of the device id.
			String image = synchManager.post("GetFile", "TRANSMIT_IMAGE", imageNames.elementAt(idx));
			// An unreachable cloud (null) or an image it does not have ("") is skipped; the
			// remaining images still load.
			if (image == null || image.length() == 0) continue;
			Vector<String> folders = ((RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails()).getImageFolders();
			// With no image folder recorded, images go to the data folder under the working
			// directory.
			String folder = folders.isEmpty() ? RanchManagerApplication.WORKING_DIR + "/data" : folders.lastElement();
			try
			{
				// The MIME decoder skips line breaks and other characters outside the Base64
				// alphabet.
				Files.write(new File(folder, imageNames.elementAt(idx)).toPath(), Base64.getMimeDecoder().decode(image));
				((RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails()).addImageFolder(folder);
			}
			catch (IOException exc)
			{
				LogService.error(RMSynchManager.class, exc, "Could not store the image " + imageNames.elementAt(idx));
			}
		}
	}

	/**
	 * Asks the cloud whether it still accepts the device's licence: 0 when it does, 1 when it
	 * refuses it (expired), 2 when the cloud cannot be reached or gives no answer.
	 */
	public int checkDeviceLicense(String deviceId)
	{
		// The licence check sends an empty activity.
		String reply = post("CheckDeviceLicense", "", deviceId);
		if (reply == null) return 2;
		// SUCCESS is tested first, so a reply holding both markers counts as valid.
		if (reply.indexOf("<p>SUCCESS</p>") >= 0) return 0;
		if (reply.indexOf("<p>EXPIRED</p>") >= 0) return 1;
		return 2;
	}

	/**
	 * Merges the changes the device posted for the master into the project. True when they were
	 * merged or the device posted none; false when the cloud cannot be reached or the changes
	 * cannot be read.
	 */
	public boolean loadChangesFromDevice(String deviceId)
	{
		// The device's id names both its file in the cloud and the device the changes came from.
		return loadChanges("TRANSMIT_CHANGES_TO_MASTER", deviceId, deviceId);
	}

	/**
	 * Merges the changes the master posted for this device into the project, as
	 * loadChangesFromDevice does; the master's changes count as made on the device "".
	 */
	public boolean loadChangesFromMaster()
	{
		// This device's own id selects its file; the incoming device "" marks the changes as the
		// master's.
		return loadChanges("TRANSMIT_CHANGES_TO_DEVICE", RanchManagerApplication.getConfigurationInfo().getDeviceId(), "");
	}

	/**
	 * Removes the file of the activity and device from the cloud, so its changes are not received
	 * again.
	 */
	public void deleteProjectFromCloud(String activity, String deviceId)
	{
		if (post("DeleteProject", activity, deviceId) == null)
		{
			LogService.warning(this, "Could not delete " + activity + " of " + deviceId + " from the cloud.");
		}
	}

	/**
	 * Loads the project again from its file and shows it.
	 */
	public void reloadProject()
	{
		RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName());
	}

	private boolean loadChanges(String activity, String deviceId, String incomingDevice)
	{
		String changes = post("GetFile", activity, deviceId);
		if (changes == null) return false;
		// An empty reply means the cloud has no file, which counts as nothing to merge.
		if (changes.length() == 0) return true;
		RMXMLFile file = new RMXMLFile();
		File path = null;
		// Set before the temp file exists and cleared in finally, so a failed merge never leaves
		// the age checks switched off.
		IS_SYNCHING = true;
		try
		{
			// The reply goes through a temporary file because RMXMLFile is initialized from a
			// path.
			path = File.createTempFile("synch", ".xml", new File(RanchManagerApplication.WORKING_DIR, "data"));
			// ISO-8859-1 writes each char below 256 as one byte; any other char becomes '?'.
			Files.write(path.toPath(), changes.getBytes(StandardCharsets.ISO_8859_1));
			file.initializeForReading(path.getPath());
			RanchManagerDataModel.getInstance().processChangesXML(file, incomingDevice, null);
			return true;
		}
		catch (IOException exc)
		{
			LogService.error(this, exc, "Could not read the changes of " + deviceId);
			return false;
		}
		finally
		{
			IS_SYNCHING = false;
			file.close();
			// The temp file is removed whether or not the merge succeeded.
			if (path != null) path.delete();
		}
	}

	/**
	 * Posts the licence number, activity and device id to the cloud service. Returns the reply, or
	 * null when the cloud cannot be reached or does not answer with HTTP 200.
	 */
	private String post(String service, String activity, String deviceId)
	{
		PostMethod post = new PostMethod(getCloudUrl() + "/" + service);
		try
		{
			post.setParameter("LICENSE_NO", RanchManagerApplication.getConfigurationInfo().getSynchLicenseNo());
			post.setParameter("ACTIVITY", activity);
			post.setParameter("DEVICE_ID", deviceId);
			HttpClient client = new HttpClient();
			// Only connecting is limited, to 30000 ms (30 s); no limit is set here on reading the
			// reply.
			client.getHttpConnectionManager().getParams().setConnectionTimeout(30000);
			// Any status other than 200, redirects included, counts as no answer.
			if (client.executeMethod(post) != 200) return null;
			String reply = post.getResponseBodyAsString();
			// A missing body becomes "", so callers can tell "no file" ("") from "no cloud"
			// (null).
			return (reply == null) ? "" : reply;
		}
		catch (IOException exc)
		{
			LogService.error(this, exc, "The cloud service " + service + " is not available.");
			return null;
		}
		finally
		{
			// The connection is released on every path, failures included.
			post.releaseConnection();
		}
	}
}
