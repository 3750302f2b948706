/*
 * Keeps one current client transaction in static state, stored as a Transaction row with
 * TransactionEvent rows as its log. start saves the client data as pretty-printed JSON and
 * publishes the row id to RaspuiStatus. close writes the given close reason and end time, and
 * reset marks a still-open row Interrupted and clears everything. logEvent ties each event to the
 * current id, so it must run before that id is cleared.
 */
package dgs.demo.lewiatan.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dgs.demo.lewiatan.data.db.DB;
import dgs.kiosks.sdk.debug.RaspuiStatus;
import dgs.kiosks.sdk.paystation.data.TransactionClose;

import eu.dgstudio.common.data.DateTime;
import eu.dgstudio.common.logging.Log;

import java.io.IOException;

public class Transaction {

    private static String transactionId = null;
    private static ClientDataDTO clientData = null;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void start(ClientDataDTO clientData) {
        try {
            Transaction.clientData = clientData;
            // Passes the current id, which is null unless a transaction is already open.
            transactionId = DB.getDB()
                    .insertOrUpdate("Transaction", transactionId)
                    .addValue("ClientData", GSON.toJson(clientData))
                    .execute();
            // The returned id must parse as an int for RaspuiStatus.
            RaspuiStatus.getInstance().setTransactionId(Integer.parseInt(transactionId));
        } catch (IOException ex) {
            Log.error(ex);
        }
        logEvent("Client started transaction");
    }

    public static void close(TransactionClose close) {
        try {
            DB.getDB()
                    .update("Transaction", transactionId)
                    .addValue("Close", close)
                    .addValue("Terminated", DateTime.now())
                    .execute();
        } catch (Exception ex) {
            Log.error(ex);
        }
        logEvent("Client closed transaction");
        // Clearing the id before reset keeps reset from overwriting the chosen Close value with
        // Interrupted.
        transactionId = null;
        reset();
    }

    public static void reset() {
        if (transactionId != null) {
            try {
                DB.getDB()
                        .update("Transaction", transactionId)
                        .addValue("Close", TransactionClose.Interrupted)
                        .addValue("Terminated", DateTime.now())
                        .execute();
            } catch (Exception ex) {
                Log.error(ex);
            }
        }
        clientData = null;
        transactionId = null;
        RaspuiStatus.getInstance().setTransactionId(0);
        // Clears the same log context that Service.open sets.
        Log.setContextString(null);
    }

    public static void logEvent(String event) {
        try {
            DB.getDB()
                    .insert("TransactionEvent")
                    .addValue("Transaction", transactionId)
                    .addValue("Event", event)
                    .execute();
        } catch (IOException ex) {
            Log.error(ex);
        }
    }

    /**
     * Reads the static id, so every instance gives the same answer.
     */
    public boolean isActive() {
        return transactionId != null;
    }

    public static String getTransactionId() {
        return transactionId;
    }

}
