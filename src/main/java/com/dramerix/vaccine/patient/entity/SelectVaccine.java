/*
 * Groups VaccineBook.Vaccine entries under a name, with a default flag and a period number.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.List;

public class SelectVaccine {
    public String name;
    public int is_default;
    public int period;
    public List<VaccineBook.Vaccine> list;
}
