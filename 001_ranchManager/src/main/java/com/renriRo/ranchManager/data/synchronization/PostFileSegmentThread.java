/*
 * Posts one numbered data segment, along with its license, project, stamps, device and activity,
 * as form parameters to a URL, and is meant to run on its own thread. Before run is called,
 * setThreadManagers must supply two shared tables keyed by the segment number as text. run adds
 * the instance to the active table and, whatever the outcome, moves it to the complete table when
 * it finishes. Callers then read wasSuccessful and getError.
 */
package com.renriRo.ranchManager.data.synchronization;

import java.util.Hashtable;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;

public class PostFileSegmentThread implements Runnable {
	
	public PostFileSegmentThread(String licenseNo, String projectName, int fileSeq, 
			long synchStamp, long minorStamp, String activity, String deviceId, StringBuffer data, 
			String url) {
		m_licenseNo = licenseNo;
		m_projectName = projectName;
		m_fileSeq = fileSeq;
		m_synchStamp = synchStamp;
		m_minorStamp = minorStamp;
		m_activity = activity;
		m_deviceId = deviceId;
		m_data = data;
		m_url = url;
		m_isDone = false;
	}
	
	/**
	 * Must be called before run, because run's first step and its finally block both use these
	 * tables and would throw on null.
	 */
	public void setThreadManagers(Hashtable<String, PostFileSegmentThread> activeThreads, 
			Hashtable<String, PostFileSegmentThread> inactiveThreads) {
		m_activeThreads = activeThreads;
		m_completeThreads = inactiveThreads;
	}

	public void run() {
        HttpClient hc = null;
        PostMethod post = null;
        try {
        	// The key is the sequence number as decimal text; for example, segment 7 is stored
        	// under "7", so two instances with the same sequence replace each other.
        	m_activeThreads.put(m_fileSeq + "", this);
        	hc = new HttpClient(new MultiThreadedHttpConnectionManager());
			post = new PostMethod(m_url);
			post.setParameter("LICENSE_NO", m_licenseNo);
			post.setParameter("PROJECT_NAME", m_projectName);
			post.setParameter("FILE_SEQ", m_fileSeq + "");
			post.setParameter("SYNCH_STAMP", m_synchStamp + "");
			post.setParameter("MINOR_STAMP", m_minorStamp + "");
			post.setParameter("DEVICE_ID", m_deviceId);
			post.setParameter("ACTIVITY", m_activity);
			post.setParameter("DATA", m_data.toString());
			hc.setConnectionTimeout(30000);
			hc.executeMethod(post);
	        String strPostResponseBody = post.getResponseBodyAsString();
	        // Any response body lacking this marker counts as a failure, and the whole body
	        // becomes the error message.
	        if (strPostResponseBody.lastIndexOf("<p>SUCCESS</p>") < 0) {
	        	m_success = false;
	        	m_errorMessage = strPostResponseBody;
	        }
	        m_isDone = true;
		} catch (Throwable e) {
			m_isDone = true;
			m_success = false;
			m_errorMessage = e.getMessage();
		} finally  {
			if (post != null) post.releaseConnection();
			// The put comes before the remove, so a poller checking both tables never finds the
			// segment in neither.
			m_completeThreads.put(m_fileSeq + "", this);
			m_activeThreads.remove(m_fileSeq + "");
		}
	}
	
	public String getError() {
		return m_errorMessage;
	}

	public boolean wasSuccessful() {
		return m_success;
	}

	String m_licenseNo = "";
	String m_projectName = "";
	int m_fileSeq = 0;
	long m_synchStamp = 0;
	long m_minorStamp = 0;
	String m_activity = "";
	String m_deviceId = "";
	String m_url = "";
	StringBuffer m_data = null;
	protected boolean m_isDone = false;
	protected String m_errorMessage = "";
	/**
	 * Starts true, so only a missing marker or a thrown error clears it.
	 */
	protected boolean m_success = true;
	protected Hashtable<String, PostFileSegmentThread> m_activeThreads = null;
	protected Hashtable<String, PostFileSegmentThread> m_completeThreads = null;
}
