// Stand-in for the vendor's update server, which can't be had. It answers what the update guide
// (ui.guides.UpdatesSummaryGuidePage) asks of www.vendor.example on port 80: it records each
// registration posted to /updates/RegisterUpdate.php and answers "<p>All done!</p>", and it serves
// /updates/BuildIDs.htm and the other pages from the files of a folder (stubs/updates by default).
// The host name reaches this machine through a hosts file (see the README).
package com.renriRo.ranchManager.updateServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;

public class UpdateServer
{
	/** Serves the folder's files on the port until the program is stopped. */
	public static void main(String[] args) throws IOException
	{
		new UpdateServer(Paths.get(args.length > 0 ? args[0] : "stubs/updates"), args.length > 1 ? Integer.parseInt(args[1]) : 80);
	}

	public UpdateServer(Path folder, int port) throws IOException
	{
		m_folder = folder;
		m_server = HttpServer.create(new InetSocketAddress(port), 0);
		m_server.createContext("/updates/", this::handle);
		m_server.start();
	}

	public void stop()
	{
		m_server.stop(0);
	}

	/** The registrations posted so far, each as its decoded form fields. */
	public List<String> getRegistrations()
	{
		return m_registrations;
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String name = exchange.getRequestURI().getPath().substring("/updates/".length());
		byte[] body;
		int status = 200;
		if (name.equals("RegisterUpdate.php") && exchange.getRequestMethod().equals("POST"))
		{
			String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
			m_registrations.add(form);
			System.out.println("Registered: " + form);
			body = "<html><body><p>All done!</p></body></html>".getBytes(StandardCharsets.UTF_8);
		}
		else if (!name.contains("/") && Files.isRegularFile(m_folder.resolve(name)))
		{
			body = Files.readAllBytes(m_folder.resolve(name));
		}
		else
		{
			status = 404;
			body = "<html><body><p>Not found</p></body></html>".getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/html");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	private Path m_folder;
	private HttpServer m_server;
	private List<String> m_registrations = new Vector<String>();
}
