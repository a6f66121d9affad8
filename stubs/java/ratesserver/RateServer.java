// Stands in for the exchange-rate server that CurrencyActivity.buildRateUrl addresses, which can't
// be had here. A plain JDK HTTP server: it answers GET <any path>?s=USDAFN=X,USDALL=X,...&f=l1 with
// one line per requested pair FROMTO=X, the rate from FROM to TO worked out from the rates per US
// dollar of stubs/rates-per-usd.txt as rate(TO) / rate(FROM), or N/A when it does not know a code.
// Started from the repository's root: java stubs/java/ratesserver/RateServer.java <port>
package ratesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class RateServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new InetSocketAddress(Integer.parseInt(args[0])),
                Paths.get("stubs", "rates-per-usd.txt"));
        System.out.println("Rate server on port " + server.getAddress().getPort());
    }

    /** Reads the rates file and serves it at address; the caller stops the server it returns. */
    public static HttpServer start(InetSocketAddress address, Path ratesFile) throws IOException {
        Map<String, Double> ratesPerUsd = new HashMap<>();
        for (String line : Files.readAllLines(ratesFile, StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 2 && !line.startsWith("#")) {
                ratesPerUsd.put(fields[0], Double.parseDouble(fields[1]));
            }
        }
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", exchange -> answer(exchange, ratesPerUsd));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Map<String, Double> ratesPerUsd) throws IOException {
        String pairs = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            if (parameter.startsWith("s=")) {
                pairs = URLDecoder.decode(parameter.substring(2), StandardCharsets.UTF_8.name());
            }
        }
        StringBuilder body = new StringBuilder();
        int status = 200;
        if (pairs == null || !exchange.getRequestMethod().equals("GET")) {
            status = 400;
            body.append("expected GET ?s=FROMTO=X,...&f=l1\n");
        } else {
            for (String pair : pairs.split(",")) {
                // A pair is FROMTO=X with two three-letter codes.
                String codes = pair.endsWith("=X") ? pair.substring(0, pair.length() - 2) : "";
                Double from = codes.length() == 6 ? ratesPerUsd.get(codes.substring(0, 3)) : null;
                Double to = codes.length() == 6 ? ratesPerUsd.get(codes.substring(3)) : null;
                body.append(from == null || to == null ? "N/A" : new BigDecimal(to / from)
                        .round(new MathContext(6)).stripTrailingZeros().toPlainString()).append("\n");
            }
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
