package com.calravel.pma;

import com.calravel.rbm.api.RbmWebApi;
import com.calravel.rbm.data.Program;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * On-demand programs of the station's service. Blocking calls (off the main thread); a failure
 * throws.
 */
@Singleton
public class StationService {

    private final RbmWebApi api;
    private final Map<Integer, List<Program>> onDemandPrograms = new ConcurrentHashMap<>();

    @Inject
    public StationService(RbmWebApi api) {
        this.api = api;
    }

    /**
     * The station's on-demand programs, loaded once unless refresh asks again.
     */
    public List<Program> getIndividualOnDemandPrograms(int stationId, boolean refresh) {
        List<Program> programs = refresh ? null : onDemandPrograms.get(stationId);
        if (programs == null) {
            programs = api.getOnDemandPrograms(stationId);
            onDemandPrograms.put(stationId, programs);
        }
        return programs;
    }

    /**
     * The program with its episodes aired between start and end, newest first.
     */
    public Program getOnDemandProgramSegments(int programId, Date start, Date end) {
        return api.getProgram(programId, start, end);
    }
}
