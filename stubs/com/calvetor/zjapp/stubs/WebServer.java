package com.calvetor.zjapp.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Stand-in for the music site (mp3.sogou.com, music.sogou.com) and the ad server, which can't be had
 * here: one HTTP server on 127.0.0.1 that the app reaches through the http.proxyHost/proxyPort
 * properties. It answers from stubs/catalogue.txt: search and chart pages, each song's download page,
 * the song files (honouring Range; under /whole/ ignoring it, as some servers do), lyric pages, and
 * the ad data with its image. Pages are GB2312.
 */
public final class WebServer
{
	private static final int PAGE_ROWS = 10;
	private static final List<String[]> songs = new ArrayList<String[]>();
	private static int port;
	/** When set, the ad image breaks off halfway, as a dropped connection does. */
	public static volatile boolean cutImage;

	/** Starts the server once per JVM and gives its port. */
	public static synchronized int start() throws IOException
	{
		if (port != 0)
			return port;
		for (String line : Files.readAllLines(Paths.get("stubs/catalogue.txt"), StandardCharsets.UTF_8))
			if (!line.startsWith("#"))
				songs.add((line + "|" + line.hashCode()).split("\\|", -1));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", WebServer::handle);
		server.start();
		port = server.getAddress().getPort();
		return port;
	}

	/** The exact bytes served as song id's file (ids count catalogue rows from 1). */
	public static byte[] fileBytes(int id)
	{
		String[] song = songs.get(id - 1);
		byte[] data = new byte[Integer.parseInt(song[3])];
		// Song files are random bytes seeded from the catalogue line's hash, not MP3 audio as the
		// real site serves.
		new Random(Long.parseLong(song[6])).nextBytes(data);
		return data;
	}

	private static void handle(HttpExchange ex) throws IOException
	{
		if (cutImage && ex.getRequestURI().getPath().equals("/interfaces/popad/pop.png"))
		{
			// Half the image in a chunked reply, then the connection drops without the last chunk.
			byte[] image = Files.readAllBytes(Paths.get("stubs/popad.png"));
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(image, 0, image.length / 2);
			ex.getResponseBody().flush();
			throw new IOException("connection dropped");
		}
		try
		{
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (path.equals("/music.so"))
				search(ex, q.get("query").toLowerCase(), Integer.parseInt(q.get("page")));
			else if (path.startsWith("/song/"))
				chart(ex, path.substring(6));
			else if (path.equals("/down.so"))
				page(ex, "<html><body><div class=\"dlinfo\"><a href=\"http://mp3.sogou.com/files/" + q.get("id")
						+ ".mp3\">download</a></div></body></html>");
			else if (path.startsWith("/files/") || path.startsWith("/whole/"))
				file(ex, Integer.parseInt(path.substring(7, path.length() - 4)));
			else if (path.equals("/lyric.so"))
				lyric(ex, q.get("query"));
			else if (path.equals("/interfaces/popad/popdata.aspx"))
				page(ex, "<popad><apppackage>com.example.tunes</apppackage><popimage>"
						+ "http://www.adserver.example/interfaces/popad/pop.png</popimage><imagename>pop.png</imagename></popad>");
			else if (path.equals("/interfaces/popad/pop.png"))
				send(ex, 200, Files.readAllBytes(Paths.get("stubs/popad.png")));
			else
				send(ex, 404, new byte[0]);
		}
		catch (Exception e)
		{
			// A client that hangs up once it has read the length (the download service does) lands here.
		}
		finally
		{
			ex.close();
		}
	}

	private static void search(HttpExchange ex, String keyword, int page) throws IOException
	{
		List<String[]> found = new ArrayList<String[]>();
		for (String[] s : songs)
			if ((s[0] + "|" + s[1] + "|" + s[2]).toLowerCase().contains(keyword))
				found.add(s);
		int pages = Math.max(1, (found.size() + PAGE_ROWS - 1) / PAGE_ROWS);
		int from = Math.min((page - 1) * PAGE_ROWS, found.size());
		page(ex, markup(found.subList(from, Math.min(from + PAGE_ROWS, found.size())), pages));
	}

	/** A chart page: the chart's songs in catalogue order. */
	private static void chart(HttpExchange ex, String chart) throws IOException
	{
		List<String[]> found = new ArrayList<String[]>();
		for (String[] s : songs)
			if (s[4].equals(chart))
				found.add(s);
		if (found.isEmpty())
			send(ex, 404, new byte[0]);
		else
			page(ex, markup(found, 1));
	}

	private static String markup(List<String[]> rows, int pages) throws IOException
	{
		StringBuilder sb = new StringBuilder("<html><body>\n<span class=\"pagecount\">" + pages + "</span>\n<table>\n");
		for (String[] s : rows)
			sb.append("<tr class=\"song\"><td>").append(s[0]).append("</td><td>").append(s[1]).append("</td><td>")
					.append(s[2]).append("</td><td>").append(String.format("%.2fM", Integer.parseInt(s[3]) / 1048576.0))
					.append("</td><td><a href=\"down.so?id=").append(songs.indexOf(s) + 1)
					.append("\">down</a></td><td><a href=\"lyric.so?query=").append(URLEncoder.encode(s[0], "GB2312"))
					.append("\">lrc</a></td></tr>\n");
		return sb.append("</table>\n</body></html>").toString();
	}

	/** Serves the whole file, or the asked inclusive byte range with 206. */
	private static void file(HttpExchange ex, int id) throws IOException
	{
		byte[] data = fileBytes(id);
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range == null || ex.getRequestURI().getPath().startsWith("/whole/"))
		{
			send(ex, 200, data);
			return;
		}
		// Only "bytes=from-to" or "bytes=from-" is read; a suffix range such as "bytes=-500" fails
		// to parse and the connection closes unanswered, unlike HTTP servers, which send the last
		// 500 bytes.
		String[] ends = range.substring(6).split("-");
		int from = Integer.parseInt(ends[0]);
		int to = ends.length > 1 ? Math.min(Integer.parseInt(ends[1]), data.length - 1) : data.length - 1;
		if (from > to)
		{
			send(ex, 416, new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		byte[] part = new byte[to - from + 1];
		System.arraycopy(data, from, part, 0, part.length);
		send(ex, 206, part);
	}

	/** The text starts 32 characters after the marker's start and ends one character before </div>. */
	private static void lyric(HttpExchange ex, String name) throws IOException
	{
		for (String[] s : songs)
			if (s[0].equalsIgnoreCase(name) && !s[5].isEmpty())
			{
				page(ex, "<html><body><div class=\"main\"><!--正文部分--><div class=\"lrctext\">"
						+ s[5].replace("/", "<br>") + "\n</div></div></body></html>");
				return;
			}
		page(ex, "<html><body><div class=\"main\">no lyric</div></body></html>");
	}

	private static Map<String, String> query(String raw) throws IOException
	{
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&"))
			{
				int eq = pair.indexOf('=');
				if (eq > 0)
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "GB2312"));
			}
		return map;
	}

	private static void page(HttpExchange ex, String html) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=gb2312");
		send(ex, 200, html.getBytes("GB2312"));
	}

	private static void send(HttpExchange ex, int code, byte[] body) throws IOException
	{
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
