package com.calravel.pma;

import com.calravel.rbm.api.RbmWebApi;
import com.calravel.rbm.data.Program;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StationService {

    private final RbmWebApi api;
    private final Map<Integer, List<Program>> onDemandPrograms = new ConcurrentHashMap<>();

    @Inject
    public StationService(RbmWebApi api) {
        this.api = api;
    }

    public List<Program> getIndividualOnDemandPrograms(int stationId, boolean refresh) {
        List<Program> programs = refresh ? null : onDemandPrograms.get(stationId);
        if (programs == null) {
            programs = api.getOnDemandPrograms(stationId);
            onDemandPrograms.put(stationId, programs);
        }
        return programs;
    }

    public Program getOnDemandProgramSegments(int programId, Date start, Date end) {
        return api.getProgram(programId, start, end);
    }
}
