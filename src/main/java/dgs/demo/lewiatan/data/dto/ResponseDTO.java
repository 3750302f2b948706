/*
 * Success flag and message, readable through getters; nothing here assigns either field.
 */
package dgs.demo.lewiatan.data.dto;

public class ResponseDTO {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
