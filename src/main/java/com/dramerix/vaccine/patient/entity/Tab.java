/*
 * Wraps a single list of strings named navigationBar.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.List;

public class Tab {
    public List<String> navigationBar;

}
