/*
 * A thin wrapper over RbmWebApi for on-demand data: a station's program list, and one program with
 * its segments.
 */
package com.calravel.pma;

import com.calravel.rbm.api.RbmWebApi;
import com.calravel.rbm.data.Program;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Blocking calls to the station's service (off the main thread); a failure throws.
 */
@Singleton
public class StationService {

    private final RbmWebApi api;

    @Inject
    public StationService(RbmWebApi api) {
        this.api = api;
    }

    public List<Program> getIndividualOnDemandPrograms(int stationId, boolean refresh) {
        return api.getOnDemandPrograms(stationId);
    }

    /**
     * start and end bound which segments come back; SegmentDetailsActivityViewModel passes the
     * epoch and now to get every segment.
     */
    public Program getOnDemandProgramSegments(int programId, Date start, Date end) {
        return api.getProgram(programId, start, end);
    }
}
