/*
 * Tracks the single logged-in operator session in static state and records it in the Service and
 * ServiceOp tables. open stores the role, name and id, interrupts any open transaction, inserts a
 * Service row and tags the log context with its id. close marks that row terminated and returns to
 * PUBLIC with no user. logOperation appends rows tied to the current session id. changePassword
 * works on the current user's Operator row and needs open to have set userName and userId.
 */
package dgs.demo.lewiatan.data;

import dgs.demo.lewiatan.data.db.DB;
import dgs.kiosks.sdk.RaspuiApplication;
import dgs.kiosks.sdk.debug.RaspuiStatus;

import eu.dgstudio.common.data.DateTime;
import eu.dgstudio.common.logging.Log;
import eu.dgstudio.common.sdb.Recordset;
import eu.dgstudio.common.utils.PasswordUtils;

import java.io.IOException;

public class Service {

    /**
     * These defaults mean no session: the PUBLIC role and null ids until open runs.
     */
    private static Role role = Role.PUBLIC;
    private static String userName = null;
    private static String userId = null;
    private static String serviceId = null;

    public static void open(Role role, String userName, String userId) {
        Service.role = role;
        Service.userName = userName;
        Service.userId = userId;
        // Closes any transaction left from an earlier session as Interrupted before the new
        // session starts.
        Transaction.reset();
        try {
            serviceId = DB.getDB()
                    .insert("Service")
                    .addValue("Operator", userId)
                    .execute();
            // The returned row id becomes the session id, so id 42 gives the log context sid-42.
            Log.setContextString("sid-" + getServiceId());
            logOperation("Service started");
        } catch (IOException ex) {
            Log.error(ex);
        }
    }

    /**
     * Failures are logged and swallowed, so callers carry on.
     */
    public static void logOperation(String operationName) {
        try {
            DB.getDB()
                    .insert("ServiceOp")
                    .addValue("Service", serviceId)
                    .addValue("Operation", operationName)
                    .execute();
        } catch (IOException ex) {
            Log.error(ex);
        }
    }

    public static void reset() {
        close();
        RaspuiStatus.getInstance().setServiceId(0);
        Log.setContextString(null);
    }

    /**
     * Records termination only when a session id exists; role, user and session id are cleared
     * even if the database update fails.
     */
    public static void close() {
        try {
            if (serviceId != null && !serviceId.isEmpty()) {
                // Logged before the update so that the closing operation still carries this
                // session id.
                logOperation("Service closed");
                RaspuiApplication.getDb()
                        .update("Service", serviceId)
                        .addValue("Terminated", DateTime.now())
                        .execute();
            }
        } catch (Exception ex) {
            Log.error(ex);
        }
        role = Role.PUBLIC;
        userName = null;
        userId = null;
        serviceId = null;
    }

    public static Role getRole() {
        return role;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getServiceId() {
        return serviceId;
    }
    
        
        public static void changePassword(String oldPwd, String newPwd){
        // The stored secret is the lower-cased user name, a colon and the password hash, so
        // finding a row by it proves the old password. userName must be non-null here, or
        // toLowerCase throws.
        String secret = userName.toLowerCase() + ":" + PasswordUtils.getPasswordHash(oldPwd);
        Recordset rsUser;
        try {
        rsUser = RaspuiApplication.getDb()
                .select("Operator", "Secret", secret);
        } catch (IOException ex) {
            Log.error(ex);
            RaspuiApplication.getApplication().showMessage("Nie można sprawdzić użytkownika", "Spróbuj za kilka minut");
            return;
        }
        // No matching Operator row means the old password was wrong.
        if(rsUser.eof()){
         RaspuiApplication.getApplication().showMessage("Nieprawidłowe hasło użyte przy logowaniu");   
        } else if(!isPassStrong(newPwd)) {
         RaspuiApplication.getApplication().showMessage("Wprowadzone hasło nie spełnia wymagań co do złożoności");   
        }else {
        String newSecret = userName.toLowerCase() + ":" + PasswordUtils.getPasswordHash(newPwd);
        try {
                RaspuiApplication.getDb()
                        .update("Operator", userId)
                        .addValue("Secret", newSecret)
                        .execute();
            } catch (IOException ex) {
                Log.error(ex);
                RaspuiApplication.getApplication().showMessage("Nie można zmienić hasła.", "Spróbuj za kilka minut");
            }
            RaspuiApplication.getMainFrame().getTouchScreen().goBack(1);
        }
    }
        /**
         * Needs at least 8 characters, including a digit, a lowercase letter and an uppercase
         * letter. For example, Abcdefg1 passes, while abcdefg1 fails because it has no uppercase
         * letter.
         */
        public static boolean isPassStrong(String aPwd){
        boolean hasUpperLetter = false;
        boolean hasLowerLetter = false;
        boolean hasDigit = false;
        if (aPwd.length() > 7) {
            for (int i = 0; i < aPwd.length(); i++) {
                char x = aPwd.charAt(i);
                // Each flag latches once true, so later characters cannot reset it.
                if (!hasDigit) {
                    hasDigit = Character.isDigit(x);
                }
                if (!hasLowerLetter) {
                    hasLowerLetter = Character.isLetter(x) & Character.isLowerCase(x);
                }

                if (!hasUpperLetter) {
                    hasUpperLetter = Character.isLetter(x) & Character.isUpperCase(x);
                }
            }
            // The non-short-circuit & gives the same result as && here, because every operand is a
            // plain boolean.
            return hasDigit & hasUpperLetter & hasLowerLetter;
        }
        return false;
    }
}
