/*
 * Declares the database layout the rest of the code relies on: connection properties first, then
 * each table with its fields, references and indexes, through the expect calls of
 * SdbClientConnection. It runs from DB.startDatabase, where any IOException it throws stops the
 * application. Operator holds the Secret that Service.changePassword looks up as the lower-cased
 * name, a colon and the password hash. Service, ServiceOp, Transaction and TransactionEvent are
 * the tables Service and Transaction write.
 */
package dgs.demo.lewiatan.data.db;

import static eu.dgstudio.common.sdb.RecordsetDefaultValue.DEFAULT_VALUE_CURRENT_DATETIME;

import eu.dgstudio.common.data.DateTime;
import eu.dgstudio.common.sdb.RecordsetDefaultValue;
import eu.dgstudio.common.sdb.RecordsetFieldType;
import eu.dgstudio.common.sdb.client.SdbClientConnection;

import java.io.IOException;

public class DBSchema {

    public static void initialise(SdbClientConnection db) throws IOException {

        // Connection properties

        db.setProperty("client.lastStartup", DateTime.getDateTimeToString(false));
        // Both properties are rewritten on every call, and com.ready is set true before any table
        // is checked.
        db.setProperty("com.ready", true);

        // Tables

        db.expectTable("Operator")
                .expectField("Name")
                .expectField("DisplayName")
                .expectField("Secret")
                .expectField("Role")
                .expectField("Deleted", RecordsetFieldType.DateTimeField)
                .expectField("Created", RecordsetDefaultValue.DEFAULT_VALUE_CURRENT_DATETIME)
                .expectIndex("Name");

        // Repeats Operator's columns, adds a reference to the Operator row and indexes that
        // reference.
        db.expectTable("OperatorChange")
                .expectReference("Operator")
                .expectField("Name")
                .expectField("DisplayName")
                .expectField("Secret")
                .expectField("Role")
                .expectField("Deleted", RecordsetFieldType.DateTimeField)
                .expectField("Created", RecordsetDefaultValue.DEFAULT_VALUE_CURRENT_DATETIME)
                .expectIndex("Operator");

        db.expectTable("ProductMenu")
                .expectField("FilePath")
                .expectField("FileHash")
                .expectField("LastRefreshed", RecordsetDefaultValue.DEFAULT_VALUE_CURRENT_DATETIME)
                .expectField("Created", RecordsetDefaultValue.DEFAULT_VALUE_CURRENT_DATETIME);

        // Transaction.start fills ClientData, and close or reset fill Close and Terminated.
        // PaymentType is passed to disownField rather than expected. Terminated carries the
        // current-datetime default like Created, and close still writes DateTime.now() into it
        // explicitly.
        db.expectTable("Transaction")
                .expectField("CashRequested")
                .expectField("CashIn")
                .expectField("CardIn")
                .expectField("CashOut")
                .expectField("CashReported")
                .expectField("Close")
                .expectField("CardScan")
                .expectField("PayModel")
                .disownField("PaymentType")
                .expectField("UserName")
                .expectField("Uploaded", RecordsetFieldType.DateTimeField)
                .expectField("TransactionType")
                .expectField("ClientData")
                .expectField("XmlCodeData")
                .expectField("OriginalClientData")
                .expectField("Barcode", RecordsetFieldType.IntegerField)
                .expectField("TerminalData")
                .expectField("ProductData")
                .expectField("ProductMark")
                .expectReference("ProductMenu")
                .expectField("Created", DEFAULT_VALUE_CURRENT_DATETIME)
                .expectField("Terminated", DEFAULT_VALUE_CURRENT_DATETIME)
                .expectField("BbSent", RecordsetFieldType.DateTimeField)
                .expectField("BbCreated")
                .expectField("BbCreateDate")
                .expectField("BbTransactionNo")
                .expectField("BbStatus")
                .expectField("BbTransactionHash");

        // Holds the transaction id in a plain Transaction field with an index, not through
        // expectReference.
        db.expectTable("TransactionChange")
                .expectField("Transaction")
                .expectField("Created", DEFAULT_VALUE_CURRENT_DATETIME)
                .expectIndex("Transaction");

        // Transaction.logEvent adds one row per event, with the current transaction id in the
        // plain Transaction field.
        db.expectTable("TransactionEvent")
                .expectField("Transaction")
                .expectField("Event")
                .expectField("Created", DEFAULT_VALUE_CURRENT_DATETIME);

        // Service.open fills Operator with the user id, and Service.close writes Terminated.
        // Convoy is the only boolean column.
        db.expectTable("Service")
                .expectField("Operator")
                .expectField("Convoy", RecordsetFieldType.BooleanField)
                .expectField("Created", DEFAULT_VALUE_CURRENT_DATETIME)
                .expectField("Terminated", DEFAULT_VALUE_CURRENT_DATETIME);

        // Each Service.logOperation call adds one row here, keyed by the session id in Service.
        db.expectTable("ServiceOp")
                .expectField("Service")
                .expectField("Operation")
                .expectField("Created", DEFAULT_VALUE_CURRENT_DATETIME);

        // Guid uses the library's GUID field type, while the other columns are declared without an
        // explicit type apart from Created.
        db.expectTable("Alert")
                .expectField("Component")
                .expectField("Guid", RecordsetFieldType.GuidField)
                .expectField("Class")
                .expectField("Text")
                .expectField("Severity")
                .expectField("Created", DEFAULT_VALUE_CURRENT_DATETIME);

        // Stores the old and new key and value of a property change, with each row stamped at
        // creation.
        db.expectTable("PropertyChange")
                .expectField("Property")
                .expectField("OldKey")
                .expectField("NewKey")
                .expectField("OldValue")
                .expectField("NewValue")
                .expectField("Created", DEFAULT_VALUE_CURRENT_DATETIME);
    }
}
