/*
 * Getters for a call's request, body, attributes, parameters and response.
 */
package unnamed;

public interface RequestResponseModel {
    CallRequest getRequest();
    
    CallBody getBody();
    
    CallAttributes getAttributes();
    
    CallParameters getParameters();
    
    CallResponse getResponse();
}
