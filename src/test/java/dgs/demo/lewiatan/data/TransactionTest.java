/*
 * Checks that `Transaction` writes its row, events and close code, and what `reset` does with and
 * without an open transaction. It reads everything back through `Kiosk.value` and `Kiosk.values`.
 */
package dgs.demo.lewiatan.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dgs.demo.lewiatan.Kiosk;
import dgs.kiosks.sdk.paystation.data.TransactionClose;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class TransactionTest {

    @Test
    void startLogCloseWritesTheRowsAndTheCloseNumber() throws IOException {
        Transaction.start(new ClientDataDTO());
        String id = Transaction.getTransactionId();
        // A new instance reports the static current transaction, not state of its own.
        assertTrue(new Transaction().isActive());
        Transaction.logEvent("Card checked");
        Transaction.close(TransactionClose.Normal);

        assertFalse(new Transaction().isActive());
        // `TransactionClose.Normal` is stored as "5", and an empty `ClientDataDTO` as "{}".
        assertEquals("5", Kiosk.value("Transaction", id, "Close"));
        assertEquals("{}", Kiosk.value("Transaction", id, "ClientData"));
        // Start and close add their own events around the one logged in between.
        assertEquals(List.of("Client started transaction", "Card checked", "Client closed transaction"), Kiosk.values("TransactionEvent", "Transaction", id, "Event"));
    }

    @Test
    void resetInterruptsAnOpenTransactionOnly() throws IOException {
        // With nothing open, reset leaves no transaction id.
        Transaction.reset();
        assertNull(Transaction.getTransactionId());

        Transaction.start(new ClientDataDTO());
        String id = Transaction.getTransactionId();
        Transaction.reset();
        // An interrupted transaction gets close code "0" and a `Terminated` value.
        assertEquals("0", Kiosk.value("Transaction", id, "Close"));
        assertNotNull(Kiosk.value("Transaction", id, "Terminated"));
        assertFalse(new Transaction().isActive());
    }
}
