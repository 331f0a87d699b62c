package com.renriRo.ranchManager.ui.main;

import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.install.ProductInstaller;

import com.renriRo.ranchManager.ui.reports.ComponentScalingComponent;
import com.renriRo.ranchManager.ui.reports.ReportPage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Starts the program as its README says, in a new working directory: the product installer writes
 * the configuration, then RanchManagerApplication starts. Also finds components in the windows.
 * Each test class runs in a JVM of its own.
 */
public class ProgramStart
{
	public static Path start() throws Exception
	{
		// A new directory on each call keeps the configuration and project apart from earlier
		// runs.
		Path dir = Files.createTempDirectory("ranch");
		// This is set before either main runs, so the installer writes, and the application reads,
		// this directory.
		RanchManagerApplication.WORKING_DIR = dir.toString();
		// The installer must run first, because the application needs the configuration it writes.
		ProductInstaller.main(new String[0]);
		RanchManagerApplication.main(new String[0]);
		return dir;
	}

	/** The first component in the container, depth first, that passes the test. */
	public static Component find(Container container, Predicate<Component> test)
	{
		Component found = findOrNull(container, test);
		if (found == null)
		{
			throw new AssertionError("no such component in " + container);
		}
		return found;
	}

	public static Component findOrNull(Container container, Predicate<Component> test)
	{
		for (Component component : container.getComponents())
		{
			// A match is returned without searching its children. Only non-matching containers are
			// searched further.
			Component found = test.test(component) ? component
				: component instanceof Container ? findOrNull((Container)component, test) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * The button labelled with the text, clicked on the event thread; then waits for what the click
	 * left to the event thread, such as the rest of the action that opened a modal dialog it closed.
	 */
	public static void click(Container container, String label) throws Exception
	{
		AbstractButton button = (AbstractButton)find(container, component -> component instanceof AbstractButton && label.equals(((AbstractButton)component).getText()));
		SwingUtilities.invokeAndWait(button::doClick);
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Runs the action, which asks a question, clicks the button and returns the question. */
	public static String answer(Runnable action, String button) throws Exception
	{
		// The action is queued rather than waited for, because it blocks on the modal dialog until
		// the button is clicked. Waiting here would leave no thread to click it.
		SwingUtilities.invokeLater(action);
		JDialog dialog = waitForWindow(JDialog.class);
		String message = (String)((JOptionPane)find(dialog, JOptionPane.class::isInstance)).getMessage();
		click(dialog, button);
		// This runs only after the rest of the action that followed the dialog.
		edt(() -> {});
		return message;
	}

	/** Runs the code on the event thread and waits for it. */
	public static void edt(Runnable runnable) throws Exception
	{
		SwingUtilities.invokeAndWait(runnable);
	}

	public static Date date(int year, int month, int day)
	{
		Date date = new Date();
		date.setYear(year);
		date.setMonth(month);
		date.setDay(day);
		return date;
	}

	/**
	 * Prints the report page as the printer does, offset by the margins, and checks the table its
	 * last scaled component holds: its rows are drawn in their place on the page, and every
	 * heading and value fits its column.
	 */
	public static void assertTablePrintsWhole(ReportPage page)
	{
		List<Component> scaled = new ArrayList<Component>();
		// Each search starts again from the page and skips the components already found. The list
		// ends up in depth-first order, so its last entry is the last scaled component.
		for (Component found = page; (found = findOrNull(page, c -> c instanceof ComponentScalingComponent && !scaled.contains(c))) != null; )
		{
			scaled.add(found);
		}
		// A page with no scaled component fails here with an index of -1.
		Component rows = scaled.get(scaled.size() - 1);
		JTable table;
		try
		{
			Field source = ComponentScalingComponent.class.getDeclaredField("m_component");
			source.setAccessible(true);
			// The wrapped component is read through its private field. The last scaled component
			// must wrap a JTable, or the cast fails.
			table = (JTable)source.get(rows);
		}
		catch (ReflectiveOperationException exc)
		{
			throw new AssertionError(exc);
		}
		assertColumnsWhole(table);
		// There are 36 pixels of margin on each side, so a 600×800 page gets a 672×872 image.
		BufferedImage image = new BufferedImage(page.getWidth() + 72, page.getHeight() + 72, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.white);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		// The page is drawn offset by the margin, as the printer does.
		graphics.translate(36, 36);
		page.print(graphics);
		Rectangle place = SwingUtilities.convertRectangle(rows.getParent(), rows.getBounds(), page);
		for (int x = place.x; x < place.x + place.width; x++)
		{
			for (int y = place.y; y < place.y + place.height; y++)
			{
				// One non-white pixel inside the rows' rectangle is enough to pass. The same
				// 36-pixel shift maps page coordinates to image pixels.
				if (image.getRGB(x + 36, y + 36) != Color.white.getRGB())
				{
					return;
				}
			}
		}
		throw new AssertionError("the rows print outside their place");
	}

	/** Checks that every heading and value of the table fits its column, with no rows too. */
	public static void assertColumnsWhole(JTable table)
	{
		for (int column = 0; column < table.getColumnCount(); column++)
		{
			// A row of -1 asks the header renderer for the heading itself.
			Component header = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, table.getColumnName(column), false, false, -1, column);
			int width = header.getPreferredSize().width;
			for (int row = 0; row < table.getRowCount(); row++)
			{
				width = Math.max(width, table.prepareRenderer(table.getCellRenderer(row, column), row, column).getPreferredSize().width);
			}
			// Row 0 works even on an empty table, because the column's width comes from the column
			// alone.
			if (table.getCellRect(0, column, false).width < width)
			{
				throw new AssertionError("column " + table.getColumnName(column) + " is cut");
			}
		}
	}

	/** Waits up to ten seconds for a showing window of the class, such as a modal dialog. */
	public static <T extends Window> T waitForWindow(Class<T> windowClass) throws InterruptedException
	{
		// 100 tries of 100 ms each come to ten seconds.
		for (int tries = 0; tries < 100; tries++)
		{
			for (Window window : Window.getWindows())
			{
				// Window.getWindows also lists hidden and disposed windows, so only showing ones
				// count.
				if (windowClass.isInstance(window) && window.isShowing())
				{
					return windowClass.cast(window);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + windowClass.getSimpleName() + " showed");
	}
}
