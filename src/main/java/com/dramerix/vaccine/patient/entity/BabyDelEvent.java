/*
 * Empty class with no fields or methods; only its type can carry meaning.
 */
package com.dramerix.vaccine.patient.entity;

public class BabyDelEvent {
}
