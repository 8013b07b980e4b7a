/*
 * The three changes a tax refund message can report: created, updated or deleted.
 */
package kd.taxc.tctsa.business.enums;

/**
 * Events of tax refund messages.
 */
public enum TaxRefundMQEvent {
    NEW, UPDATE, DELETE
}
