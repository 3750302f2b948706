/*
 * Marker base for transaction pages, painted exactly as BasePage.
 */
package dgs.demo.lewiatan.basis;

public class TransactionPage extends BasePage {}
