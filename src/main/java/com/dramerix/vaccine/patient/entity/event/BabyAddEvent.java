/*
 * Empty event that BabyAddActivity posts on the EventBus after a baby is added.
 */
package com.dramerix.vaccine.patient.entity.event;

public class BabyAddEvent {}
