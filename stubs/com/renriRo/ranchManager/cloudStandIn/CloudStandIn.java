// Stand-in for the cloud sync server, which is not part of these sources and cannot be had. It
// answers RMSynchManager and PostFileSegmentThread over HTTP on this machine, at
// http://localhost:<port>/cloud/<service>, taking the form fields they post and keeping in memory
// the files posted to it, one per LICENSE_NO, ACTIVITY and DEVICE_ID:
//   PostFileSegment     keeps DATA as segment FILE_SEQ of that file and answers <p>SUCCESS</p>;
//   GetFile             answers with the file's segments joined in FILE_SEQ order ("" for none);
//   DeleteProject       removes the file and answers <p>SUCCESS</p>;
//   CheckDeviceLicense  refuses every device licence (<p>EXPIRED</p>): no licence server is here,
//                       so no licence can be confirmed.
// Start: java com.renriRo.ranchManager.cloudStandIn.CloudStandIn [port]; the port is by default
// 8642, that of the program's default cloud address (system property ranchManager.cloudUrl).
package com.renriRo.ranchManager.cloudStandIn;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class CloudStandIn
{
	public static void main(String[] args) throws IOException
	{
		CloudStandIn cloud = new CloudStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
		System.out.println("Cloud stand-in at " + cloud.getUrl());
	}

	/** Starts serving on the port of this machine; 0 takes a free port. */
	public CloudStandIn(int port) throws IOException
	{
		m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		m_server.createContext("/cloud/", this::handle);
		m_server.start();
	}

	public String getUrl()
	{
		return "http://localhost:" + m_server.getAddress().getPort() + "/cloud";
	}

	public void stop()
	{
		m_server.stop(0);
	}

	/** Whether a file of the licence, activity and device is kept. */
	public boolean holds(String licenseNo, String activity, String deviceId)
	{
		synchronized (m_files)
		{
			return m_files.containsKey(licenseNo + "|" + activity + "|" + deviceId);
		}
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> form = new HashMap<String, String>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&"))
		{
			String[] pair = field.split("=", 2);
			if (pair.length == 2)
				form.put(URLDecoder.decode(pair[0], StandardCharsets.ISO_8859_1), URLDecoder.decode(pair[1], StandardCharsets.ISO_8859_1));
		}
		String key = form.get("LICENSE_NO") + "|" + form.get("ACTIVITY") + "|" + form.get("DEVICE_ID");
		String reply = SUCCESS;
		synchronized (m_files)
		{
			switch (exchange.getRequestURI().getPath().substring("/cloud/".length()))
			{
			case "PostFileSegment":
				m_files.computeIfAbsent(key, k -> new TreeMap<Integer, String>()).put(Integer.valueOf(form.get("FILE_SEQ")), form.get("DATA"));
				break;
			case "GetFile":
				reply = String.join("", m_files.getOrDefault(key, new TreeMap<Integer, String>()).values());
				break;
			case "DeleteProject":
				m_files.remove(key);
				break;
			case "CheckDeviceLicense":
				reply = "<p>EXPIRED</p>";
				break;
			default:
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
		}
		byte[] body = reply.getBytes(StandardCharsets.ISO_8859_1);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static final String SUCCESS = "<p>SUCCESS</p>";

	private final HttpServer m_server;
	/** The files by licence, activity and device, each as its segments by sequence number. */
	private final Map<String, TreeMap<Integer, String>> m_files = new HashMap<String, TreeMap<Integer, String>>();
}
