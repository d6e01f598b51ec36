// Stand-in for the game's gateway server (/api/gateway.php): SUser.register and SUser.login over
// HTTP on a loopback port, users kept in memory. ShowDialog reaches it through the JVM's proxy
// settings (http.proxyHost=127.0.0.1, http.proxyPort=its port).
package gateway;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GatewayServer {
	public static HttpServer start(int port) throws IOException {
		Map<String, String> users = new ConcurrentHashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/gateway.php", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
			}
			String name = query.getOrDefault("username", "");
			String password = query.getOrDefault("password", "");
			boolean ok;
			if ("SUser.register".equals(query.get("api")))
				ok = !name.isEmpty() && users.putIfAbsent(name, password) == null;
			else
				ok = "SUser.login".equals(query.get("api")) && password.equals(users.get(name));
			byte[] body = ("{\"status\":" + (ok ? 1 : 0) + "}\n").getBytes(UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("gateway stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}
}
