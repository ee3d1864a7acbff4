/**
 * Declares no methods; implementing it only marks a type.
 */
public interface PlotSurface {
}
