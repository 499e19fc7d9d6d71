package kd.bos.context;

import java.util.UUID;

/**
 * Stand-in for the platform's request context: who (org and user) makes the current request, and
 * the request's id. A fresh context (org 1, user "1", a random request id) is current until a
 * caller sets another.
 */
public class RequestContext {

    private static RequestContext current = new RequestContext();

    private long orgId = 1L;

    private String userId = "1";

    private String requestId = UUID.randomUUID().toString();

    public static RequestContext get() {
        return current;
    }

    public static void set(RequestContext context) {
        current = context;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
