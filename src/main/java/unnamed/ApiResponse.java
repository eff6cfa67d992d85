package unnamed;

/** An answer of the health channel: the request id, its type and its body JSON. */
public final class ApiResponse {
    private String id;
    private String type;
    private String body;

    public ApiResponse() {
    }

    public ApiResponse(String id, String type, String body) {
        this.id = id;
        this.type = type;
        this.body = body;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }
}
