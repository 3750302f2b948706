/*
 * Empty client-data holder that Transaction.start serializes to JSON into ClientData.
 */
package dgs.demo.lewiatan.data;

public class ClientDataDTO {
}
