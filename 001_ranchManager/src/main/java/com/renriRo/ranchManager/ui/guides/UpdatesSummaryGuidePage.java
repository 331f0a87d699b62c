/*
 * Runs the software update check for a guide page and shows the result. When the page is selected,
 * pageSelected shows a wait message and calls checkForUpdate. For non-trial installs,
 * checkForUpdate first posts registration details; it then downloads a page of per-category build
 * IDs and compares them with this install's build ID for the categories in the saved
 * configuration. If an update is available, populateUpdateText downloads release notes into one
 * HTML tab for all modules plus one tab per registered category; otherwise a message is shown and
 * the guide book's Next button is disabled. These methods share m_contentPanel and m_description:
 * the panel holds either the message text area or the tabbed pane, and each selection clears and
 * rebuilds it.
 */
package com.renriRo.ranchManager.ui.guides;

import com.renriRo.ranchManager.data.fileSystem.RanchManagerCategory;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerConfigurationInfo;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerFileSystem;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerRegistrationInfo;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerFrame;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class UpdatesSummaryGuidePage extends GuidePage
{
	/**
	 * Result codes that checkForUpdate returns and pageSelected branches on; the failure path in
	 * checkForUpdate returns the literal -1, which matches UPDATE_FAILED, so changing this value
	 * would split the two.
	 */
	public final static int UPDATE_FAILED = -1;
	public final static int UPDATE_AVAILABLE = 1;
	public final static int UPDATE_NOT_NEW = 0;
	
	/**
	 * Endpoint that receives the registration post; only non-trial installs call it, and its reply
	 * must contain the success paragraph or the whole check fails.
	 */
	public final static String REGISTER_URL = "http://www.vendor.example/updates/RegisterUpdate.php";
	/**
	 * Page listing the latest build per category as paragraphs of the form 'NAME &gt; id
	 * &lt;</p>', which checkForUpdate slices at fixed marker offsets.
	 */
	public final static String BUILD_URL = "http://www.vendor.example/updates/BuildIDs.htm";
	/**
	 * Release-note pages rendered as HTML tabs: the All page always, and each category page only
	 * when that category is registered.
	 */
	public final static String UPDATE_ALL_URL = "http://www.vendor.example/updates/All.htm";
	public final static String UPDATE_CATTLE_URL = "http://www.vendor.example/updates/Cattle.htm";
	public final static String UPDATE_SHEEP_URL = "http://www.vendor.example/updates/Sheep.htm";
	public final static String UPDATE_GOAT_URL = "http://www.vendor.example/updates/Goat.htm";
	public final static String UPDATE_EQUINE_URL = "http://www.vendor.example/updates/Equine.htm";
	public final static String UPDATE_WILDLIFE_URL = "http://www.vendor.example/updates/Wildlife.htm";
	public final static String UPDATE_CANINE_URL = "http://www.vendor.example/updates/Canine.htm";
	public final static String UPDATE_CAMELID_URL = "http://www.vendor.example/updates/Camelid.htm";
	
	public UpdatesSummaryGuidePage(GuideBook guideBook)
	{
		super(guideBook, UIConstants.loadString("S_UPDATES_SUMMARY_PAGE_TITLE"), "");

		// The base page's content panel is reused; pageSelected and populateUpdateText both clear
		// and refill it, so it holds either the text area or the tabbed pane.
		m_contentPanel = getContentPanel();
		m_contentPanel.setLayout(new RanchManagerGridBagLayout());

		// Styled as read-only, borderless, transparent wrapped text so it reads as a message
		// label; it is not added to the panel here but on each page selection.
		JTextArea description = new JTextArea();

		description.setForeground(Color.blue);
		description.setLineWrap(true);
		description.setFont(RanchManagerFrame.getTextAreaFont());
		description.setWrapStyleWord(true);
		description.setBorder(null);
		description.setOpaque(false);
		description.setEditable(false);
		
		m_description = description;
	}

	@Override
	public boolean isComplete(MessageHolder messageHolder)
	{
		// There is no input to validate, so this check never blocks moving on; when no update is
		// found, the Next button is disabled directly instead.
		return true;
	}

	@Override
	public void pageSelected()
	{
		// Clearing first lets a repeat visit replace the previous tabs or message instead of
		// stacking them.
		m_contentPanel.removeAll();
	
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.insets = new Insets(2, 2, 2, 2);

		gc.fill = GridBagConstraints.BOTH;
		m_contentPanel.add(m_description, gc);

		// Placeholder message shown while the network checks below run on this call; each outcome
		// branch then replaces it.
		m_description.setText(UIConstants.loadString("S_UPDATE_PLEASE_WAIT"));
		
		// Set before the check, so wasPageVisited reports true even when the check fails or
		// throws.
		m_pageVisited = true;
		
		try 
		{
			((UpdatesGuideBook)m_guideBook).enableWaitCursor();
	
			// Blocks until the registration and build requests finish; the wait cursor enabled
			// just before covers this time.
			final int result = checkForUpdate();										
			
			// Only an available update fetches the notes; the no-update and failed outcomes each
			// leave a message and disable the guide book's Next button.
			if(result == UPDATE_AVAILABLE)
			{
				populateUpdateText();
			}
			else if(result == UPDATE_NOT_NEW)
			{
				m_description.setText(UIConstants.loadString("S_UPDATE_NO_UPDATE_AVAILABELE"));
				((UpdatesGuideBook)m_guideBook).disableNextButton();
			}
			else
			{
				m_description.setText(UIConstants.loadString("S_UPDATE_CHECK_FAILED_TEXT"));
				((UpdatesGuideBook)m_guideBook).disableNextButton();
			}
								
			((UpdatesGuideBook)m_guideBook).disableWaitCursor();
		} 
		catch (final Throwable exc)
		{
			((UpdatesGuideBook)m_guideBook).disableWaitCursor();
			
			// Errors escaping the branches are logged, shown in a dialog and printed; the wait
			// cursor is reset first so it does not stay on after a failure.
			RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			
			exc.printStackTrace();
		}
	}

	/**
	 * Returns one of the three result codes; any exception from the network, parsing or file
	 * loading ends in UPDATE_FAILED rather than propagating.
	 */
	protected int checkForUpdate()
	{
		try
		{	
			RanchManagerConfigurationInfo configInfo = RanchManagerApplication.getConfigurationInfo();
			RanchManagerRegistrationInfo regInfo = configInfo.getRegistrationInfo();
			
			// Trial installs skip registration and go straight to the build-ID check.
			if(regInfo.isTrial() == false)
			{			
				Date today = new Date();
				today.initializeToToday();
				String regNo = regInfo.getRegistrationCode();
				// Owner and business names are joined with ' | ', and apostrophes are stripped
				// before posting.
				String name = regInfo.getOwnerName() + " | " + regInfo.getBusinessName();
				// Build ID of this installed copy; the same literal is compared with each
				// server-side ID below, so every occurrence must change together.
				String buildID = "20170805-A";
				// Today's date joined with hyphens in year-month-day order.
				String date = today.getYear() + "-" +  today.getMonth() + "-" + today.getDay();
				
			    // Each request gets a fresh client and connection manager; the 30000 ms timeout
			    // applies to connection setup.
			    HttpClient client = new HttpClient(new MultiThreadedHttpConnectionManager());
			    PostMethod post = new PostMethod(REGISTER_URL);
			    post.setParameter("REG_NO", regNo);
			    post.setParameter("NAME", name.replaceAll("[']", ""));
			    post.setParameter("BUILD_ID", buildID);
			    post.setParameter("DATE", date);
			    client.setConnectionTimeout(30000);
			    client.executeMethod(post);									

				String strPostResponseBody = post.getResponseBodyAsString();
											
				// The server signals success with that exact paragraph; any other reply ends the
				// check as UPDATE_FAILED before the build IDs are read.
				if(strPostResponseBody.lastIndexOf("<p>All done!</p>") < 0) 
					return -1;
							
				post.releaseConnection();
			}			
			
			// The build page is fetched for trial and registered installs alike.
			org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient(new MultiThreadedHttpConnectionManager());
		    GetMethod get = new GetMethod(BUILD_URL);
		    client.setConnectionTimeout(30000);
		    client.executeMethod(get);
		    String strGetResponseBody = get.getResponseBodyAsString();

			// Each added offset is the marker's length, so start lands just after it: 'CATTLE
			// &gt;' is 6 + 1 + 4 = 11 characters. For '<p>CATTLE &gt; B2 &lt;</p>' the slice up to
			// the next '&lt;</p>' is ' B2 ', trimmed to 'B2'. A missing closing tag makes indexOf
			// return -1 and substring throw, which the catch turns into UPDATE_FAILED.
			int end = strGetResponseBody.indexOf("CATTLE &gt;") + 11; 
			int start = end;
			end = strGetResponseBody.indexOf("&lt;</p>", end);
			String cattleBUILD_ID = strGetResponseBody.substring(start, end).trim();		
			
			// Same slicing with 'SHEEP &gt;' at 10 characters; each block searches from the start
			// of the body, so the order of entries on the page does not matter.
			end = strGetResponseBody.indexOf("SHEEP &gt;") + 10; 
			start = end;
			end = strGetResponseBody.indexOf("&lt;</p>", end);
			String sheepBUILD_ID = strGetResponseBody.substring(start, end).trim();			

			end = strGetResponseBody.indexOf("GOAT &gt;") + 9; 
			start = end;
			end = strGetResponseBody.indexOf("&lt;</p>", end);
			String goatBUILD_ID = strGetResponseBody.substring(start, end).trim();

			end = strGetResponseBody.indexOf("EQUINE &gt;") + 11; 
			start = end;
			end = strGetResponseBody.indexOf("&lt;</p>", end);
			String equineBUILD_ID = strGetResponseBody.substring(start, end).trim();	
			
			// 13 is the length of 'WILDLIFE &gt;'; the markers below use 11, 12 and 14 in the same
			// way.
			end = strGetResponseBody.indexOf("WILDLIFE &gt;") + 13; 
			start = end;
			end = strGetResponseBody.indexOf("&lt;</p>", end);
			String wildlifeBUILD_ID = strGetResponseBody.substring(start, end).trim();	
			
			end = strGetResponseBody.indexOf("CANINE &gt;") + 11; 
			start = end;
			end = strGetResponseBody.indexOf("&lt;</p>", end);
			String canineBUILD_ID = strGetResponseBody.substring(start, end).trim();			
			
			end = strGetResponseBody.indexOf("CAMELID &gt;") + 12; 
			start = end;
			end = strGetResponseBody.indexOf("&lt;</p>", end);
			String camelidBUILD_ID = strGetResponseBody.substring(start, end).trim();	

			// The livestock ID is used only when more than one category is registered.
			end = strGetResponseBody.indexOf("LIVESTOCK &gt;") + 14; 
			start = end;
			end = strGetResponseBody.indexOf("&lt;</p>", end);
			String livestockBUILD_ID = strGetResponseBody.substring(start, end).trim();	
			
			//see if ranch manager is at latest build for selected categories
		    RanchManagerConfigurationInfo rmConfig = RanchManagerFileSystem.loadConfigurationInfo(RanchManagerApplication.WORKING_DIR);
			// Configuration is reloaded from the working directory rather than taken from
			// configInfo above, so the categories come from the file on disk.
			Vector configs = rmConfig.getRegistrationCategories();
			boolean updateRequired = false;			
			// Counts recognised categories only; an unknown category ID neither counts nor
			// triggers an update.
			int moduleCount = 0;
			for (int idx = 0; idx < configs.size(); idx++)
			{
				// Any registered category whose server ID differs from the local build sets
				// updateRequired, which is never reset to false.
				if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("BeefAnimalCategory"))
				{
					if("20170805-A".equals(cattleBUILD_ID) == false) updateRequired = true;
					moduleCount++;
				}
				else if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("SheepAnimalCategory"))
				{
					if("20170805-A".equals(sheepBUILD_ID) == false) updateRequired = true;
					moduleCount++;
				}
				else if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("GoatAnimalCategory"))
				{
					if("20170805-A".equals(goatBUILD_ID) == false) updateRequired = true;
					moduleCount++;
				}
				else if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("EquineAnimalCategory"))
				{
					if("20170805-A".equals(equineBUILD_ID) == false) updateRequired = true;
					moduleCount++;
				}
				else if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("WildlifeAnimalCategory"))
				{
					if("20170805-A".equals(wildlifeBUILD_ID) == false) updateRequired = true;
					moduleCount++;
				}
				else if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("CamelidAnimalCategory"))
				{
					if("20170805-A".equals(camelidBUILD_ID) == false) updateRequired = true;
					moduleCount++;
				}
				else if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("CanineAnimalCategory"))
				{
					if("20170805-A".equals(canineBUILD_ID) == false) updateRequired = true;
					moduleCount++;
				}
			}

			// With two or more modules, the livestock build alone decides and updateRequired is
			// ignored. Beef plus Sheep gives moduleCount 2, so a matching livestock ID returns
			// UPDATE_NOT_NEW even if the cattle ID differs. With one module, its own ID decides;
			// with none, updateRequired stays false and UPDATE_NOT_NEW is returned.
			if(moduleCount > 1)	
			{
				if("20170805-A".equals(livestockBUILD_ID))
					return UPDATE_NOT_NEW;
				else
					return UPDATE_AVAILABLE;
			}
			else
			{		
				if(updateRequired) 
					return UPDATE_AVAILABLE;
				else
					return UPDATE_NOT_NEW;
			}
			
		}
		catch(Throwable exc)
		{
			// Logged only; execution falls through to the UPDATE_FAILED return.
			LogService.error(this, exc, exc.getMessage());
		}
		
		return UPDATE_FAILED;		
	}

	/**
	 * Called only after checkForUpdate reports an update; it fetches every note page before
	 * touching the panel.
	 */
	protected void populateUpdateText()
	{
		try
		{
			org.apache.commons.httpclient.HttpClient client = null;
		    GetMethod get = null;
		    int iGetResultCode = 0;
		    String strGetResponseBody = null;
			
		    // All tabs are built off-panel and swapped in only at the end, so a failure midway
		    // leaves the panel showing m_description.
		    JTabbedPane tabbedPane = new JTabbedPane();
			
			client = new org.apache.commons.httpclient.HttpClient(new MultiThreadedHttpConnectionManager());
		    // The All tab is fetched first and is always present, ahead of the per-category tabs.
		    get = new GetMethod(UPDATE_ALL_URL);
		    client.setConnectionTimeout(30000);
		    iGetResultCode = client.executeMethod(get);
		    strGetResponseBody = get.getResponseBodyAsString();
		    JEditorPane allPane = new JEditorPane();
			allPane.setEditable(false);
			JScrollPane scrollPane = null;
			HTMLEditorKit htmlKit = null;
			Document htmlDoc = null;
			htmlKit = new HTMLEditorKit();
			allPane.setEditorKit(htmlKit);
			htmlDoc = htmlKit.createDefaultDocument();
			allPane.setDocument(htmlDoc);
			// The response body is rendered as HTML through a fresh document created by the kit.
			allPane.setText(strGetResponseBody);
			scrollPane = new JScrollPane(allPane);
			// Collapsing the selection to offset 0 puts the caret at the start, so the tab opens
			// scrolled to the top.
			allPane.setSelectionStart(0);
			allPane.setSelectionEnd(0);
			tabbedPane.add(UIConstants.loadString("S_UPDATES_ALL_LABEL"), scrollPane);
			
		    RanchManagerConfigurationInfo rmConfig = RanchManagerFileSystem.loadConfigurationInfo(RanchManagerApplication.WORKING_DIR);
			Vector configs = rmConfig.getRegistrationCategories();

			// Tabs follow the order of the registered categories; each branch repeats the All-tab
			// setup with its own URL and label, and an unknown ID adds no tab.
			for (int idx = 0; idx < configs.size(); idx++)
			{
				if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("BeefAnimalCategory"))
				{
					client = new org.apache.commons.httpclient.HttpClient(new MultiThreadedHttpConnectionManager());
				    get = new GetMethod(UPDATE_CATTLE_URL);
				    client.setConnectionTimeout(30000);
				    iGetResultCode = client.executeMethod(get);
				    strGetResponseBody = get.getResponseBodyAsString();
				    JEditorPane htmlPane = new JEditorPane();
					htmlPane.setEditable(false);
					scrollPane = new JScrollPane(htmlPane);
					htmlKit = new HTMLEditorKit();
					htmlPane.setEditorKit(htmlKit);
					htmlDoc = htmlKit.createDefaultDocument();
					htmlPane.setDocument(htmlDoc);
					htmlPane.setText(strGetResponseBody);
					htmlPane.setSelectionStart(0);
					htmlPane.setSelectionEnd(0);
					tabbedPane.add(UIConstants.loadString("S_UPDATES_CATTLE_LABEL"), scrollPane);
				}
				else if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("SheepAnimalCategory"))
				{
					client = new org.apache.commons.httpclient.HttpClient(new MultiThreadedHttpConnectionManager());
				    get = new GetMethod(UPDATE_SHEEP_URL);
				    client.setConnectionTimeout(30000);
				    iGetResultCode = client.executeMethod(get);
				    strGetResponseBody = get.getResponseBodyAsString();
				    JEditorPane htmlPane = new JEditorPane();
					htmlPane.setEditable(false);
					scrollPane = new JScrollPane(htmlPane);
					htmlKit = new HTMLEditorKit();
					htmlPane.setEditorKit(htmlKit);
					htmlDoc = htmlKit.createDefaultDocument();
					htmlPane.setDocument(htmlDoc);
					htmlPane.setText(strGetResponseBody);
					htmlPane.setSelectionStart(0);
					htmlPane.setSelectionEnd(0);
					tabbedPane.add(UIConstants.loadString("S_UPDATES_SHEEP_LABEL"), scrollPane);
				}
				else if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("GoatAnimalCategory"))
				{
					client = new org.apache.commons.httpclient.HttpClient(new MultiThreadedHttpConnectionManager());
				    get = new GetMethod(UPDATE_GOAT_URL);
				    client.setConnectionTimeout(30000);
				    iGetResultCode = client.executeMethod(get);
				    strGetResponseBody = get.getResponseBodyAsString();
				    JEditorPane htmlPane = new JEditorPane();
					htmlPane.setEditable(false);
					scrollPane = new JScrollPane(htmlPane);
					htmlKit = new HTMLEditorKit();
					htmlPane.setEditorKit(htmlKit);
					htmlDoc = htmlKit.createDefaultDocument();
					htmlPane.setDocument(htmlDoc);
					htmlPane.setText(strGetResponseBody);
					htmlPane.setSelectionStart(0);
					htmlPane.setSelectionEnd(0);
					tabbedPane.add(UIConstants.loadString("S_UPDATES_GOAT_LABEL"), scrollPane);
				}
				else if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("EquineAnimalCategory"))
				{
					client = new org.apache.commons.httpclient.HttpClient(new MultiThreadedHttpConnectionManager());
				    get = new GetMethod(UPDATE_EQUINE_URL);
				    client.setConnectionTimeout(30000);
				    iGetResultCode = client.executeMethod(get);
				    strGetResponseBody = get.getResponseBodyAsString();
				    JEditorPane htmlPane = new JEditorPane();
					htmlPane.setEditable(false);
					scrollPane = new JScrollPane(htmlPane);
					htmlKit = new HTMLEditorKit();
					htmlPane.setEditorKit(htmlKit);
					htmlDoc = htmlKit.createDefaultDocument();
					htmlPane.setDocument(htmlDoc);
					htmlPane.setText(strGetResponseBody);
					htmlPane.setSelectionStart(0);
					htmlPane.setSelectionEnd(0);
					tabbedPane.add(UIConstants.loadString("S_UPDATES_EQUINE_LABEL"), scrollPane);
				}
				else if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("WildlifeAnimalCategory"))
				{
					client = new org.apache.commons.httpclient.HttpClient(new MultiThreadedHttpConnectionManager());
				    get = new GetMethod(UPDATE_WILDLIFE_URL);
				    client.setConnectionTimeout(30000);
				    iGetResultCode = client.executeMethod(get);
				    strGetResponseBody = get.getResponseBodyAsString();
				    JEditorPane htmlPane = new JEditorPane();
					htmlPane.setEditable(false);
					scrollPane = new JScrollPane(htmlPane);
					htmlKit = new HTMLEditorKit();
					htmlPane.setEditorKit(htmlKit);
					htmlDoc = htmlKit.createDefaultDocument();
					htmlPane.setDocument(htmlDoc);
					htmlPane.setText(strGetResponseBody);
					htmlPane.setSelectionStart(0);
					htmlPane.setSelectionEnd(0);
					tabbedPane.add(UIConstants.loadString("S_UPDATES_WILDLIFE_LABEL"), scrollPane);
				}
				else if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("CamelidAnimalCategory"))
				{
					client = new org.apache.commons.httpclient.HttpClient(new MultiThreadedHttpConnectionManager());
				    get = new GetMethod(UPDATE_CAMELID_URL);
				    client.setConnectionTimeout(30000);
				    iGetResultCode = client.executeMethod(get);
				    strGetResponseBody = get.getResponseBodyAsString();
				    JEditorPane htmlPane = new JEditorPane();
					htmlPane.setEditable(false);
					scrollPane = new JScrollPane(htmlPane);
					htmlKit = new HTMLEditorKit();
					htmlPane.setEditorKit(htmlKit);
					htmlDoc = htmlKit.createDefaultDocument();
					htmlPane.setDocument(htmlDoc);
					htmlPane.setText(strGetResponseBody);
					htmlPane.setSelectionStart(0);
					htmlPane.setSelectionEnd(0);
					tabbedPane.add(UIConstants.loadString("S_UPDATES_CAMELID_LABEL"), scrollPane);
				}
				else if(((RanchManagerCategory)configs.get(idx)).getCategoryId().equals("CanineAnimalCategory"))
				{
					client = new org.apache.commons.httpclient.HttpClient(new MultiThreadedHttpConnectionManager());
				    get = new GetMethod(UPDATE_CANINE_URL);
				    client.setConnectionTimeout(30000);
				    iGetResultCode = client.executeMethod(get);
				    strGetResponseBody = get.getResponseBodyAsString();
				    JEditorPane htmlPane = new JEditorPane();
					htmlPane.setEditable(false);
					scrollPane = new JScrollPane(htmlPane);
					htmlKit = new HTMLEditorKit();
					htmlPane.setEditorKit(htmlKit);
					htmlDoc = htmlKit.createDefaultDocument();
					htmlPane.setDocument(htmlDoc);
					htmlPane.setText(strGetResponseBody);
					htmlPane.setSelectionStart(0);
					htmlPane.setSelectionEnd(0);
					tabbedPane.add(UIConstants.loadString("S_UPDATES_CANINE_LABEL"), scrollPane);
				}
			}
			
			// Replaces the placeholder message with the finished tabs.
			m_contentPanel.removeAll();

			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 0;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			gc.insets = new Insets(2, 2, 2, 2);

			gc.fill = GridBagConstraints.BOTH;
			m_contentPanel.add(tabbedPane, gc);
		}
		catch(Throwable exc)
		{
			// A failed fetch is logged and the failure message shown; m_description is already a
			// child from pageSelected, and re-adding it moves it rather than duplicating it, so no
			// removeAll is needed here.
			LogService.error(this, exc, exc.getMessage());
			
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 0;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			gc.insets = new Insets(2, 2, 2, 2);

			gc.fill = GridBagConstraints.BOTH;
			m_contentPanel.add(m_description, gc);

			m_description.setText(UIConstants.loadString("S_UPDATE_CHECK_FAILED_TEXT"));
		}
	}

	@Override
	public boolean pageMustBeVisited()
	{
		// Requires a visit; m_pageVisited, set in pageSelected, records it.
		return true;
	}

	@Override
	public boolean wasPageVisited()
	{
		return m_pageVisited;
	}

	/**
	 * Becomes true on the first selection and is never reset.
	 */
	protected boolean m_pageVisited = false;
	protected JTextArea m_description = null;
	protected JPanel m_contentPanel = null;
}
