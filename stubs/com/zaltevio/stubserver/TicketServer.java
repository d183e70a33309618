/*
 * Replacement ticketing server: a small stand-in for the ticketing service the app's ticket module
 * talks to, which cannot be had. A program of its own (main) on the JDK's HTTPS server at
 * 127.0.0.1:443, path /csp/transittest/JSON.<Name>.cls. Requests arrive in the form field "@"
 * encrypted with the project's root-key cipher (Encryption) and are answered the same way, except
 * TicketList, which answers one line of plain JSON. Device state is kept in memory per InstallID;
 * the pass definitions come from passes.csv beside this file. JSON.PurchaseHPS.cls is the card
 * page, a plain billing stand-in: it answers unpaid unless test code sets cardPaid.
 */
package com.zaltevio.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zaltevio.ticketdroid.encryption.Encryption;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TicketServer {

	/** The card page answers paid only when this is true; only test code sets it. */
	public static volatile boolean cardPaid = false;

	static final String PATH = "/csp/transittest/";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z");
	static final String[] LISTED = { "region", "displayZone", "periodSortSeq", "price", "alias", "regiongrouping", "type", "period", "typeSortSeq", "zone", "availableFromDate", "availableToDate" };

	/** What the server keeps per device (InstallID). */
	static final class Device {
		String privateKey, sessionKey, pin = "", msisdn = "", balance = "0";
		boolean registered;
		JSONObject details;
		final Map<String, JSONObject> passes = new LinkedHashMap<String, JSONObject>();
		final Map<String, JSONObject> parts = new HashMap<String, JSONObject>();
		final List<JSONObject> undelivered = new ArrayList<JSONObject>();
		final List<String> deleteCodes = new ArrayList<String>();
	}

	private final List<JSONObject> definitions = new ArrayList<JSONObject>();
	private final Map<String, Device> devices = new HashMap<String, Device>();
	private final SecureRandom random = new SecureRandom();
	private boolean selfClipping;
	private String priceImport;
	private HttpsServer server;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Ticketing server on https://localhost:443" + PATH);
	}

	/** Reads the definitions and listens on 127.0.0.1:443 with the key in target/stubserver.p12. */
	public static TicketServer start() throws Exception {
		TicketServer ts = new TicketServer();
		ts.load(System.getProperty("stubserver.passes", "stubs/com/zaltevio/stubserver/passes.csv"));
		char[] pass = System.getProperty("stubserver.storepass", "changeit").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "target/stubserver.p12"))) {
			keys.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, pass);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		ts.server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
		ts.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		ts.server.createContext(PATH, ts::handle);
		ts.server.setExecutor(Executors.newCachedThreadPool());
		ts.server.start();
		return ts;
	}

	public void stop() {
		server.stop(0);
	}

	/** "key=value" settings, then a header line naming the columns, then one pass a line. */
	void load(String file) throws IOException, JSONException {
		String[] columns = null;
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) continue;
			if (line.startsWith("selfClipping=")) {
				selfClipping = Boolean.parseBoolean(line.substring(13));
			} else if (columns == null) {
				columns = line.split(",");
			} else {
				String[] values = line.split(",", -1);
				JSONObject def = new JSONObject();
				for (int i = 0; i < columns.length; i++) def.put(columns[i], values[i]);
				definitions.add(def);
			}
		}
		priceImport = now();
	}

	private void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(PATH.length());
		String answer, type = "text/plain; charset=utf-8";
		try {
			if (name.equals("JSON.PurchaseHPS.cls")) {
				answer = cardPage(open(ex.getRequestURI().getRawQuery()));
				type = "text/html; charset=utf-8";
			} else {
				JSONObject request = open(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				answer = name.equals("JSON.TicketList.cls") ? ticketList() : Encryption.encryptWithRootKey(answer(name, request).toString());
			}
		} catch (Exception e) {
			answer = Encryption.encryptWithRootKey("{\"Timestamp\":" + JSONObject.quote(now()) + ",\"Error\":{\"Code\":\"1\",\"Description\":" + JSONObject.quote("Malformed request: " + e) + "}}");
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The "@" field of a form body or raw query, decrypted with the root key. */
	static JSONObject open(String form) throws Exception {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals("@"))
				return new JSONObject(Encryption.decryptWithRootKey(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
		}
		throw new IllegalArgumentException("no @ field");
	}

	synchronized JSONObject answer(String name, JSONObject request) throws Exception {
		Device d = device(request);
		JSONObject data = request.optJSONObject("Data");
		JSONObject out = new JSONObject().put("Timestamp", now()).put("Error", new JSONObject().put("Code", "null"));
		switch (name) {
			case "JSON.GetSession.cls":
				newSession(d, out);
				out.put("PrivateKey", d.privateKey).put("LastPriceImport", priceImport).put("Balance", d.balance).put("selfClipping", selfClipping);
				if (d.registered) out.put("PIN", d.pin);
				out.put("Tickets", new JSONArray(d.undelivered));
				d.undelivered.clear();
				JSONArray deletes = new JSONArray();
				for (String code : d.deleteCodes) deletes.put(new JSONObject().put("Code", code));
				d.deleteCodes.clear();
				return out.put("DeleteCodes", deletes);
			case "JSON.Registration.cls":
				String msisdn = data.optString("MSISDN");
				if (msisdn.isEmpty()) msisdn = data.optString("MobileNumber");
				if (msisdn.isEmpty()) return fail(out, "2", "A mobile number is required.");
				d.details = data;
				d.msisdn = msisdn;
				d.pin = String.format("%04d", random.nextInt(10000));
				d.registered = true;
				newSession(d, out);
				return out.put("PIN", d.pin).put("PrivateKey", d.privateKey);
			case "JSON.PriceQuery.cls":
				JSONObject def = find(data);
				if (def == null) return fail(out, "3", "No such pass.");
				return out.put("Price", def.getString("price")).put("OriginalPrice", def.getString("price"));
			case "JSON.StatusUpdate.cls":
				JSONArray tickets = data.getJSONArray("Tickets");
				for (int i = 0; i < tickets.length(); i++) {
					JSONObject part = tickets.getJSONObject(i);
					String code = part.getString("Code");
					if (d.passes.containsKey(code)) {
						d.parts.put(code + "/" + part.optInt("TicketPart"), part);
					} else if (!d.deleteCodes.contains(code)) {
						d.deleteCodes.add(code);
					}
				}
				return out;
			case "JSON.PinChange.cls":
				String pin = data.optString("NewPIN");
				if (!d.registered) return fail(out, "4", "Not registered.");
				if (!pin.matches("[0-9]{4,}")) return fail(out, "5", "The PIN must be at least four digits.");
				d.pin = pin;
				newSession(d, out);
				return out.put("PIN", pin);
			case "JSON.SelfClip.cls":
				if (Math.abs(ZonedDateTime.parse(request.getString("Timestamp"), TIME).toEpochSecond() - ZonedDateTime.now().toEpochSecond()) > 300)
					return fail(out, "999", "The phone's time is wrong.");
				JSONObject clipped = d.parts.get(data.optString("Code") + "/" + data.optString("Seq"));
				if (clipped == null || !clipped.optBoolean("Activated") || ZonedDateTime.parse(clipped.getString("ExpiryDate"), TIME).isBefore(ZonedDateTime.now()))
					return fail(out, "6", "The pass is not active.");
				return out;
			case "JSON.CheckBalance.cls":
				return out.put("Balance", d.balance);
			default:
				return fail(out, "7", "Unknown request " + name);
		}
	}

	/** One line of plain JSON: the listed columns of every definition. */
	String ticketList() throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject def : definitions) {
			JSONObject entry = new JSONObject();
			for (String key : LISTED) entry.put(key, def.optString(key));
			list.put(entry);
		}
		return new JSONObject().put("AvailableTickets", list).toString();
	}

	/** The card page: reports the token to the app through its MTICKET bridge; a paid one shows the new pass's code as its receipt reference (lblRef). */
	synchronized String cardPage(JSONObject request) throws JSONException {
		Device d = device(request);
		JSONObject data = request.getJSONObject("Data");
		JSONObject def = find(data);
		int quantity = data.optInt("Quantity");
		String script, text;
		if (def == null || quantity < 1) {
			text = "No such pass.";
			script = "MTICKET.error(" + JSONObject.quote(text) + ")";
		} else {
			long amount = Long.parseLong(def.getString("price")) * quantity;
			text = quantity + " x " + def.getString("period") + ": " + String.format("%.2f", amount / 100.0);
			String token = "";
			if (cardPaid) {
				token = data.optString("Token");
				if (token.isEmpty()) token = hex(8);
				String code = hex(4).toUpperCase();
				String price = String.format("%.2f", Long.parseLong(def.getString("price")) / 100.0);
				JSONObject pass = new JSONObject().put("Code", code).put("Region", def.getString("region")).put("Zone", def.getString("zone"))
						.put("Type", def.getString("type")).put("Period", def.getString("period")).put("RegionGroup", def.getString("regiongrouping"))
						.put("MobileAbbreviation", def.getString("alias")).put("Format", def.getString("Format"))
						.put("ExpiryUnit", def.getString("ExpiryUnit")).put("ExpiryPeriod", Long.parseLong(def.getString("ExpiryPeriod")))
						.put("Price", price).put("OriginalPrice", price).put("CustomerID", request.getString("InstallID"))
						.put("PurchaseDate", now()).put("AvailableDate", now()).put("Activated", "false").put("TicketParts", quantity);
				d.passes.put(code, pass);
				d.undelivered.add(pass);
				text += "</p><p>Reference: <span id=\"lblRef\">" + code + "</span>";
			}
			script = "MTICKET.processToken(" + JSONObject.quote(token) + ")";
		}
		return "<html><body><p>" + text + "</p><script>" + script + ";</script></body></html>";
	}

	private Device device(JSONObject request) throws JSONException {
		String id = request.getString("InstallID");
		Device d = devices.get(id);
		if (d == null) {
			devices.put(id, d = new Device());
			d.privateKey = hex(8);
		}
		return d;
	}

	/** A fresh session key: sealed with PIN + private key + MSISDN once registered, else with the root key. */
	private void newSession(Device d, JSONObject out) throws Exception {
		d.sessionKey = hex(16);
		out.put("SessionKey", d.registered
				? new String(Hex.encode(Encryption.AESEncodeMe(d.sessionKey.getBytes(StandardCharsets.UTF_8), d.pin + d.privateKey + d.msisdn)), StandardCharsets.US_ASCII)
				: Encryption.encryptWithRootKey(d.sessionKey));
	}

	private JSONObject find(JSONObject data) throws JSONException {
		for (JSONObject def : definitions) {
			if (def.getString("region").equals(data.optString("Region")) && def.getString("zone").equals(data.optString("Zone"))
					&& def.getString("type").equals(data.optString("Type")) && def.getString("period").equals(data.optString("Period")))
				return def;
		}
		return null;
	}

	private static JSONObject fail(JSONObject out, String code, String description) throws JSONException {
		return out.put("Error", new JSONObject().put("Code", code).put("Description", description));
	}

	private static String now() {
		return ZonedDateTime.now().format(TIME);
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return new String(Hex.encode(b), StandardCharsets.US_ASCII);
	}
}
