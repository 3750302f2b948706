/*
 * Sends card checks and exit notices to a remote API through one shared ApiClient and reports the
 * outcomes back to the caller. The singleton builds its client from ApiConfig and sets the psk as
 * the client's x-auth-token property. Each public call queues its work on a single-thread
 * executor, so requests run one at a time in submission order and the calling thread never blocks.
 * Check results go to a LewiatanCallback on the AWT event thread, and any exception counts as a
 * denial.
 */
package dgs.demo.lewiatan.data;

import com.google.gson.Gson;

import dgs.demo.lewiatan.data.dto.CardRequestDTO;
import dgs.demo.lewiatan.data.dto.CardWithCodeRequestDTO;
import dgs.demo.lewiatan.data.dto.ResponseDTO;

import eu.dgstudio.api.ApiClient;
import eu.dgstudio.common.logging.ConsoleLog;
import eu.dgstudio.common.logging.ConsoleLogDestination;
import eu.dgstudio.common.logging.ConsoleLogRollup;
import eu.dgstudio.common.logging.Log;
import eu.dgstudio.config.JsonConfigRepository;

import java.awt.EventQueue;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LewiatanApi {

    private static final LewiatanApi INSTANCE = new LewiatanApi();

    public static LewiatanApi getInstance() {
        return INSTANCE;
    }

    /**
     * One worker thread runs every API call. The default thread factory makes it a non-daemon
     * thread, so it keeps the JVM alive after main returns.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private final ApiConfig apiConfig;
    private final ApiClient apiClient;

    public LewiatanApi() {
        this.apiConfig = JsonConfigRepository.get(ApiConfig.class);
        this.apiClient = new ApiClient(apiConfig.getBaseAddress(), true);
        apiClient.setCustomProperty("x-auth-token", apiConfig.getPsk());
    }

    public void checkOnEntry(String card, String key, LewiatanCallback callback) {
        executorService.submit(() -> {
            // Stays empty when the request throws, so a denied callback then gets an empty message
            // rather than null.
            String message = "";
            boolean success;
            try {
                CardWithCodeRequestDTO request = new CardWithCodeRequestDTO(card, key);

                // Prints the request body without its key to standard output.
                System.out.println(new Gson().toJson(new CardRequestDTO(card)));

                ResponseDTO response = apiClient.processApiRequest("/entry-with-code", request, ResponseDTO.class);

                success = response.isSuccess();
                message = response.getMessage();
                Log.info("Check on entry - card " + card + " " + (success ? "allowed" : "denied"));
            } catch (Exception ex) {
                Log.warning("Check on entry - entry denied", ex);
                success = false;
            }

            // Copied into new locals because success and message are assigned across try and catch
            // and so are not effectively final, which the lambda needs in order to capture them.
            boolean result = success;
            String messageToNotify = message;
            EventQueue.invokeLater(() -> callback.onResult(result, messageToNotify));
        });
    }

    public void checkBeforeEntry(String card, LewiatanCallback callback) {
        executorService.submit(() -> {
            boolean success;
            try {
                CardRequestDTO request = new CardRequestDTO(card);
                ResponseDTO response = apiClient.processApiRequest("/check-card", request, ResponseDTO.class);

                success = response.isSuccess();
                Log.info("Check before entry - card " + card + " " + (success ? "allowed" : "denied"));
            } catch (Exception ex) {
                Log.warning("Check before entry - entry denied", ex);
                success = false;
            }

            boolean result = success;
            // This check has no message to relay, so its callback always gets null.
            EventQueue.invokeLater(() -> callback.onResult(result,null));
        });
    }

    /**
     * Fire-and-forget: there is no callback, and failures are only logged.
     */
    public void notifyExit(String card) {
        executorService.submit(() -> {
            try {
                CardRequestDTO request = new CardRequestDTO(card);
                ResponseDTO response = apiClient.processApiRequest("/farewell", request, ResponseDTO.class);
                Log.info("Check on exit - card " + card + " " + (response.isSuccess() ? "allowed" : "denied"));
            } catch (Exception ex) {
                Log.warning("Check on exit - exit denied", ex);
            }

        });
    }

    /**
     * Manual run: binds console logging, then sends one sample entry check whose result is printed
     * on the event thread.
     */
    public static void main(String[] args) throws IOException {

        ConsoleLog.bind(ConsoleLogDestination.LogsSubfolder, ConsoleLogRollup.None);
        LewiatanApi.getInstance().checkOnEntry("2099999999936", "20", (success,msg) -> {
            System.out.println(success ? "allowed" : "denied");
            System.out.println("message: " + msg);
        });
    }

    /**
     * Called exactly once per check, on the AWT event thread, with false after any error.
     */
    public interface LewiatanCallback {
        void onResult(boolean success, String message);
    }
}
