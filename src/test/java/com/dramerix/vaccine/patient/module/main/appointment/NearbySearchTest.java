/*
 * Opens the hospital detail screen against a fresh StubServer and checks the bus and subway texts
 * that come from the map SDK's nearby search. Hospital 1 gets its nearest stop and station.
 * Hospital 2 gets the not-found text for subway.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dramerix.vaccine.patient.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Hospital detail: the nearest bus stop and subway station found by the map SDK's nearby search. */
@RunWith(RobolectricTestRunner.class)
public class NearbySearchTest {
    private StubServer server;

    @Before
    public void setUp() {
        // No login is done; the detail screen is opened without one.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private HospitalDetailActivity open(String hospitalId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalDetailActivity.class).putExtra("hospital_id", hospitalId);
        final HospitalDetailActivity activity = Robolectric.buildActivity(HospitalDetailActivity.class, intent).setup().get();
        // Both texts must be non-empty, so a not-found result still has to write a text, as
        // hospital 2's subway line does.
        assertTrue(TestSupport.waitUntil(() -> activity.subwayLineView.getText().length() > 0 && activity.busLineView.getText().length() > 0));
        return activity;
    }

    @Test
    public void nearestMatchAndNotFound() {
        HospitalDetailActivity near = open("1");
        assertEquals("12路,28路到和平路站", near.busLineView.getText().toString());
        assertEquals("地铁1号线和平路站", near.subwayLineView.getText().toString());

        HospitalDetailActivity far = open("2");
        // Only the subway text is checked for the far hospital.
        assertEquals("无", far.subwayLineView.getText().toString());
    }
}
