/*
 * STAND-IN for the task manager service, which can't be had here: a small HTTP server on localhost
 * that takes the job orders TaskClient sends, checks them and records each accepted order as a
 * numbered JSON file. It does not run any OCR or other job.
 *
 * Start: java -cp "stubs/target/classes:stubs/target/lib/*" taskmanager.TaskManagerStub <port> <orders folder>
 */
package taskmanager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskManagerStub {

    /** The job types that TaskClient's -t help lists. */
    private static final List<String> JOB_TYPES = List.of("OCR", "SDB", "LURAWAVE", "SHELL", "JP2", "IADOWNLOAD");

    private final Path ordersDir;
    private int orderCount;

    public TaskManagerStub(Path ordersDir) throws IOException {
        this.ordersDir = Files.createDirectories(ordersDir);
        try (var files = Files.list(ordersDir)) {
            orderCount = (int) files.count();
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: TaskManagerStub <port> <orders folder>");
            System.exit(1);
        }
        TaskManagerStub stub = new TaskManagerStub(Paths.get(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", stub::handle);
        server.start();
        System.out.println("Task manager stand-in listening on http://localhost:" + args[0] + "/, orders go to " + stub.ordersDir);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String answer;
        if ("POST".equals(exchange.getRequestMethod())) {
            answer = takeOrder(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).toString();
        } else {
            answer = new JSONObject().put("STATUS", "OK").put("SERVICE", "task manager stand-in").toString();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Checks a job order and records it when it is valid.
     *
     * @return the answer: STATUS OK with the order's number and file, or STATUS ERROR with the reason
     */
    JSONObject takeOrder(String body) throws IOException {
        JSONObject order;
        try {
            order = new JSONObject(body);
        } catch (JSONException e) {
            return error("job order is no JSON object: " + e.getMessage());
        }
        String jobType = order.optString("jobtype");
        if (order.optString("templatename").isBlank()) {
            return error("templatename is missing");
        }
        if (!JOB_TYPES.contains(jobType)) {
            return error("unknown jobtype '" + jobType + "', allowed: " + String.join(", ", JOB_TYPES));
        }
        if ("OCR".equals(jobType) && order.optString("sourceDir").isBlank()) {
            return error("an OCR job needs a sourceDir");
        }
        int number = ++orderCount;
        Path file = ordersDir.resolve(String.format("order-%04d.json", number));
        Files.writeString(file, order.toString(2));
        System.out.println("Accepted job order " + number + " (" + jobType + ", template " + order.getString("templatename") + "): " + file);
        return new JSONObject().put("STATUS", "OK").put("JOBID", number).put("FILE", file.getFileName().toString());
    }

    private static JSONObject error(String message) {
        System.out.println("Rejected job order: " + message);
        return new JSONObject().put("STATUS", "ERROR").put("ERRORMESSAGE", message);
    }
}
