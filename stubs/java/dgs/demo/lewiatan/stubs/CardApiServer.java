/*
 * Stand-in for the remote card API (not available here): a small HTTP server on this machine that
 * answers POST /check-card {card_nr}, /entry-with-code {card_nr, verification_code} and /farewell
 * {card_nr} with {success, message}, from a file of cards and their two-digit codes
 * (stubs/cards.txt, "card=code" lines). Its port and key come from api.json, the kiosk's own
 * setting: the port of baseAddress, and psk, which every request must carry as x-auth-token.
 */
package dgs.demo.lewiatan.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import dgs.demo.lewiatan.data.ApiConfig;

import eu.dgstudio.common.files.StringList;
import eu.dgstudio.config.JsonConfigRepository;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class CardApiServer {

    private static final Gson GSON = new Gson();

    static class Request {
        String card_nr;
        String verification_code;
    }

    /**
     * @param args the cards file; stubs/cards.txt without one
     */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs/cards.txt");
        System.out.println("Card API stand-in listening on "
                + JsonConfigRepository.get(ApiConfig.class).getBaseAddress());
    }

    public static HttpServer start(String cardsFile) throws IOException {
        ApiConfig config = JsonConfigRepository.get(ApiConfig.class);
        StringList cards = new StringList();
        cards.loadFromFile(cardsFile);
        URI base = URI.create(config.getBaseAddress());
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(base.getPath() + "/check-card", exchange -> answer(exchange, config,
                request -> cards.getValue(request.card_nr) == null
                        ? reply(false, "Nie znaleziono karty")
                        : reply(true, "Karta rozpoznana")));
        server.createContext(base.getPath() + "/entry-with-code", exchange -> answer(exchange, config, request -> {
            String code = cards.getValue(request.card_nr);
            if (code == null)
                return reply(false, "Nie znaleziono karty");
            if (!code.equals(request.verification_code))
                return reply(false, "Nieprawidłowy kod weryfikacyjny");
            return reply(true, "Witamy w sklepie Lewiatan!");
        }));
        server.createContext(base.getPath() + "/farewell", exchange -> answer(exchange, config,
                request -> cards.getValue(request.card_nr) == null
                        ? reply(false, "Nie znaleziono karty")
                        : reply(true, "Do widzenia!")));
        server.start();
        return server;
    }

    private static Map<String, Object> reply(boolean success, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("message", message);
        return reply;
    }

    private static void answer(HttpExchange exchange, ApiConfig config,
            Function<Request, Map<String, Object>> handler) throws IOException {
        int status = 200;
        Map<String, Object> reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            reply = reply(false, "POST only");
        } else if (!config.getPsk().equals(exchange.getRequestHeaders().getFirst("x-auth-token"))) {
            status = 401;
            reply = reply(false, "Unauthorized");
        } else {
            Request request = GSON.fromJson(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Request.class);
            reply = handler.apply(request == null ? new Request() : request);
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
