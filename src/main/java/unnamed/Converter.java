package unnamed;

public interface Converter {
    /**
     * Maps one input to one response; no checked exceptions are declared.
     */
    HttpResponse convert(ConverterInput input);
}
