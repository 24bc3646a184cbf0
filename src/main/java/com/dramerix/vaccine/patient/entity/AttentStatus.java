/*
 * Mutable holder for a single int field, with no methods.
 */
package com.dramerix.vaccine.patient.entity;

public class AttentStatus {
    public int attentStatus;
}
