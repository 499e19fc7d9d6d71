package kd.swc.hcdm.business.salarystandard.dimensions;

import java.util.Collection;

/**
 * 维度对照模板: the submitted ids (sources) against the existing ids (targets), with the warning
 * shown when an existing member would be deleted.
 *
 * @param <T>
 */
public interface ComparisonTemplate<T> {

    Collection<T> getSources();

    Collection<T> getTargets();

    String warningMessage();
}
