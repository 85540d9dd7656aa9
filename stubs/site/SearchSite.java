// Stand-in for the web directory that SearchFragment searches (not the real site, which can't be
// reached here): it answers /{ar|en}/search/{city}/all/{keyword}[/page/{n}] from places.tsv beside
// this file, twenty places a page, in the markup that the app's parser reads.
// Run from the repo root: java stubs/site/SearchSite.java [port]
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchSite {
    public static final String HEAD = "<html><body><h1>Search results</h1><ul>\n";
    public static final String AD = "<li class=\"mb-15 interactive-ad\">ad</li>\n";
    public static final String FOOT = "</ul></body></html>\n";
    private static final Pattern PATH = Pattern.compile("/(ar|en)/search/([^/]+)/all/([^/]+)(?:/page/(\\d+))?/?");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs/site/places.tsv"));
        System.out.println("search site on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Serves the places of the data file on a loopback port (0 picks a free one).
     */
    public static HttpServer start(int port, Path data) throws IOException {
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        List<String[]> places = new ArrayList<>();
        for (String line : lines.subList(1, lines.size()))
            places.add(line.split("\t"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
            boolean found = m.matches();
            byte[] body = found ? page(places, m.group(2), m.group(3).replace('-', ' '),
                    m.group(4) == null ? 1 : Integer.parseInt(m.group(4))).getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * The places in the city, in either language, whose name or category holds the keyword.
     */
    static String page(List<String[]> places, String city, String keyword, int page) {
        String key = keyword.toLowerCase(Locale.ROOT);
        StringBuilder html = new StringBuilder(HEAD);
        int found = 0;
        for (String[] p : places) {
            boolean inCity = p[0].equals(city) || p[1].equalsIgnoreCase(city);
            if (inCity && (p[2].toLowerCase(Locale.ROOT).contains(key) || p[5].toLowerCase(Locale.ROOT).contains(key))
                    && found++ / 20 == page - 1) {
                html.append(item(p[2], p[3], p[4], p[5], found % 2 == 0));
                if (found % 20 == 10)
                    html.append(AD);
            }
        }
        return html.append(FOOT).toString();
    }

    /**
     * One result item; the phone is in the hidden telephone list, or else in a table row.
     */
    public static String item(String name, String address, String phone, String category, boolean phoneList) {
        String number = "<span class=\"inline-block ltr\">" + phone + "</span>";
        return "<li class=\"mb-15 listing\">\n"
                + "<h3><a href=\"/place\">" + name + "</a> <span class=\"badge\">new</span></h3>\n"
                + "<div class=\"media\"><i class=\"fa fa-fw fa-map-pin\"></i><div class=\"media-body\"><p>" + address + "</p></div></div>\n"
                + "<p class=\"js-readmore-large profile-paragraph detailSa\"></p>\n"
                + (phoneList
                ? "<ul class=\"js-telephone list-style-none no-padding hide\"><li class=\"companyphone\">" + number + "</li></ul>\n"
                : "<div class=\"divTableRow mob\">" + number + "</div><div class=\"categories\"></div>\n")
                + "<p class=\"mt-10\"><a href=\"/category\">" + category + "</a></p>\n</li>\n";
    }
}
