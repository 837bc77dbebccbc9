package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.cytario.database.models.Job;

public class JobsObject extends BaseObject<JobsObject.Response> {

    static class Response {
        @SerializedName("jobs")
        List<Job> jobs;
    }

}
