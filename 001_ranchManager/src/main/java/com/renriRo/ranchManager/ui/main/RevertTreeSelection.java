package com.renriRo.ranchManager.ui.main;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * RevertTreeSelection.java
 *
 * Waits for the tree selection to move away from the given path and then
 * puts it back, giving up after about two seconds.
 */

//==============================================================================
public class RevertTreeSelection implements Runnable
{
	
	//==========================================================================
	public RevertTreeSelection(JTree tree, TreePath selectedPath)
	{
		// The selection path is compared by reference in run(), so this must be the very object
		// the tree returned.
		m_selectedPath = selectedPath;
		m_tree = tree;
	}
	
	//==========================================================================
	public void run()
	{

		int count = 0;
		// The loop polls every 100 ms while the selection is still this path, and stops once it
		// changes.
		while(m_tree.getSelectionPath() == m_selectedPath)
		{
			// After about 2000 ms of waiting with no change, it gives up without restoring
			// anything.
			if (count > 2000)
			{
				return;
			}

			try
			{
				Thread.currentThread().sleep(100);
			}catch(InterruptedException  e){}
			
			count += 100;
		}
		// This runs only once the selection has moved away, and it puts the original path back.
		m_tree.setSelectionPath(m_selectedPath);
	}
	
	private TreePath m_selectedPath = null;
	private JTree m_tree = null;
	
}
//==============================================================================
