package zty.sdk.model;

/** The answer to a reported pay amount; nobody reads it. */
public class reportCost {
}
