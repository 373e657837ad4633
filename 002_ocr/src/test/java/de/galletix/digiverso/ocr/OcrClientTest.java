/*
 * Each test starts OcrClient.main as a separate process and checks its exit code, its stdout or
 * stderr, and the JSON orders the local server received. A new server per test keeps the recorded
 * orders and the reply apart between tests, and the reply can be changed before the client runs to
 * make the service report an error.
 */
package de.galletix.digiverso.ocr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs OcrClient.main in a child JVM against a server on localhost that records the job orders it
 * receives.
 */
public class OcrClientTest {

    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds to it while the test thread reads it.
     */
    private final List<JSONObject> orders = Collections.synchronizedList(new ArrayList<>());
    /**
     * Sent as the reply to every request; serviceErrorIsReported swaps in an ERROR status.
     */
    private String answer = "{\"STATUS\":\"OK\"}";
    private String url;

    private static class Run {
        int exitCode;
        String out;
        String err;
    }

    @BeforeEach
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back into url once the server
        // runs.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Only POST bodies are parsed and recorded; any request still gets the reply.
            if ("POST".equals(exchange.getRequestMethod())) {
                orders.add(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @AfterEach
    public void stopServer() {
        server.stop(0);
    }

    private static Run run(String... args) throws Exception {
        // The child runs with the same java executable and class path as this JVM, so OcrClient
        // and its libraries resolve there.
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), OcrClient.class.getName()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).start();
        Run run = new Run();
        // Both output streams are read to their end before waitFor returns the exit code.
        run.out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        run.err = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        run.exitCode = process.waitFor();
        return run;
    }

    @Test
    public void deliversJobOrder() throws Exception {
        // The options are expected to arrive mapped: "fraktur" becomes fontType "Fracture", -rtl
        // sets rightToLeft to true, and jobtype is "OCR" although no option names it.
        Run run = run("-itm", url, "-n", "Standard", "-s", "/images/book", "-d", "/ocr/book", "-f", "fraktur", "-p", "5", "-rtl", "Right-To-Left");
        assertEquals(0, run.exitCode, run.err);
        assertTrue(run.out.contains("Job Order delivered to TaskManager"));
        assertEquals(1, orders.size());
        JSONObject order = orders.get(0);
        assertEquals("Standard", order.getString("templatename"));
        assertEquals("/images/book", order.getString("sourceDir"));
        assertEquals("/ocr/book", order.getString("targetDir"));
        assertEquals("Fracture", order.getString("fontType"));
        assertEquals(5, order.getInt("priority"));
        assertEquals("OCR", order.getString("jobtype"));
        assertTrue(order.getBoolean("rightToLeft"));
    }

    @Test
    public void returnErrorOptionGivesGoobiCode() throws Exception {
        Run run = run("-itm", url, "-n", "Standard", "-s", "/images/book", "-e");
        // With -e the exit code is ErrorCode.GOOBI_OK, and the delivery message goes to stderr,
        // not stdout.
        assertEquals(ErrorCode.GOOBI_OK, run.exitCode);
        assertTrue(run.err.contains("Job Order delivered to TaskManager"));
    }

    @Test
    public void serviceErrorIsReported() throws Exception {
        answer = "{\"STATUS\":\"ERROR\",\"ERRORMESSAGE\":\"no such template\"}";
        Run run = run("-itm", url, "-n", "Unknown", "-s", "/images/book");
        assertEquals(ErrorCode.SERVICE_ERROR, run.exitCode);
        assertTrue(run.err.contains("no such template"));
    }

    @Test
    public void unreachableServiceGivesServiceError() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a port that nothing listens on. The
        // URL is passed with -ocr here.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Run run = run("-ocr", "http://localhost:" + port + "/", "-n", "Standard", "-s", "/images/book");
        assertEquals(ErrorCode.SERVICE_ERROR, run.exitCode);
        assertTrue(run.err.contains("Can't establish connection"));
    }

    @Test
    public void missingMandatoryOptionsShowUsage() throws Exception {
        // Without -n, usage goes to stdout with CONFIGURATION_ERROR. The second run has neither
        // URL nor -s, and neither run sends an order.
        Run noTemplate = run("-itm", url, "-s", "/images/book");
        assertEquals(ErrorCode.CONFIGURATION_ERROR, noTemplate.exitCode);
        assertTrue(noTemplate.out.contains("usage: java -jar TaskClient.jar"));
        assertEquals(ErrorCode.CONFIGURATION_ERROR, run("-n", "Standard").exitCode);
        assertTrue(orders.isEmpty());
    }

    @Test
    public void fontTypeIsMappedThroughConfiguration() throws Exception {
        // no_ocr exits with 0 and sends no order, even without -s. An unknown font such as Futura
        // is sent as Antiqua.
        Run noOcr = run("-itm", url, "-n", "Standard", "-f", "no_ocr");
        assertEquals(0, noOcr.exitCode);
        assertTrue(noOcr.out.contains("Not contacting TaskManager"));
        assertTrue(orders.isEmpty());

        Run unknown = run("-itm", url, "-n", "Standard", "-s", "/images/book", "-f", "Futura");
        assertEquals(0, unknown.exitCode);
        assertEquals("Antiqua", orders.get(0).getString("fontType"));
    }

    @Test
    public void languageContainsIgnoresCase() {
        // The lookup ignores case and gives false for null.
        assertTrue(Language.contains("german"));
        assertFalse(Language.contains("Klingon"));
        assertFalse(Language.contains(null));
    }
}
