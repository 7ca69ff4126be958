/*
 * Holds one scan session's settings: a timeout in milliseconds used as the handler delay, a card
 * count, and three stage lists. The lists are detect filters, recognition filters and result
 * processors, which BankcardScanner runs in that order on each frame. Instances come from the
 * Builder, which starts at DEFAULT_TIMEOUT and creates lists lazily in its add methods. Lists pass
 * by reference from builder to config and between configs, never copied, so changing a list after
 * build or copyFrom changes every config sharing it. Any list may be null, and BankcardScanner
 * then runs no stage of that kind.
 */
package bankcard.scan;

import androidx.annotation.IntRange;

import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import sdk.vision.core.pipeline.stage.filter.Filter;
import sdk.vision.core.pipeline.stage.processor.Processor;

import java.util.ArrayList;
import java.util.List;

/**
 * 识别过程配置
 */
public final class ScanConfig {
    /**
     * Five minutes: 5 × 60 × 1000 = 300000 ms.
     */
    public static final long DEFAULT_TIMEOUT = 5 * 60 * 1000;

    public long timeout;
    public int maxCardCount;
    public List<Filter<DetectInfo>> detectFilters;
    public List<Filter<RecongnitionInfo>> recognitionFilters;
    public List<Processor<String, String>> resultProcessors;

    public static class Builder {
        public long timeout = DEFAULT_TIMEOUT;
        public int maxCardCount;
        public List<Filter<DetectInfo>> detectFilters;
        public List<Filter<RecongnitionInfo>> recognitionFilters;
        public List<Processor<String, String>> resultProcessors;

        public Builder() {
        }

        /**
         * Takes the source's list objects themselves, so a later add call here also appends to the
         * source config's list.
         */
        public Builder copyFrom(ScanConfig config) {
            this.setTimeout(config.getTimeout())
                    .setMaxCardCount(config.getMaxCardCount())
                    .setDetectFilters(config.getDetectFilters())
                    .setRecognitionFilters(config.getRecognitionFilters())
                    .setResultProcessors(config.getResultProcessors());
            return this;
        }

        public Builder setDetectFilters(List<Filter<DetectInfo>> detectFilters) {
            this.detectFilters = detectFilters;
            return this;
        }

        public Builder setRecognitionFilters(List<Filter<RecongnitionInfo>> recognitionFilters) {
            this.recognitionFilters = recognitionFilters;
            return this;
        }

        /**
         * The range annotation is only a lint hint, and nothing here rejects smaller values.
         * BankcardScanner.mergeConfig ignores timeouts of 100 or less.
         */
        public Builder setTimeout(@IntRange(from = 100) long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setMaxCardCount(int maxCardCount) {
            this.maxCardCount = maxCardCount;
            return this;
        }

        public Builder setResultProcessors(List<Processor<String, String>> resultProcessors) {
            this.resultProcessors = resultProcessors;
            return this;
        }

        /**
         * Creates the list on first use, so a builder with no additions of a kind passes null for
         * that list.
         */
        public Builder addDetectFilter(Filter<DetectInfo> filter) {
            if (null == detectFilters) detectFilters = new ArrayList<>();
            detectFilters.add(filter);
            return this;
        }

        public Builder addRecognitionFilter(Filter<RecongnitionInfo> filter) {
            if (null == recognitionFilters) recognitionFilters = new ArrayList<>();
            recognitionFilters.add(filter);
            return this;
        }

        public Builder addResultProcessor(Processor<String, String> processor) {
            if (null == resultProcessors) resultProcessors = new ArrayList<>();
            resultProcessors.add(processor);
            return this;
        }

        /**
         * The config receives the builder's current list objects, so adding to this builder after
         * build also changes the built config.
         */
        public ScanConfig build() {
            return new ScanConfig(
                    timeout,
                    maxCardCount,
                    detectFilters,
                    recognitionFilters,
                    resultProcessors
            );
        }
    }

    public ScanConfig(long timeout,
                      int maxCardCount,
                      List<Filter<DetectInfo>> detectFilters,
                      List<Filter<RecongnitionInfo>> recognitionFilters,
                      List<Processor<String, String>> resultProcessors) {
        this.timeout = timeout;
        this.maxCardCount = maxCardCount;
        this.detectFilters = detectFilters;
        this.recognitionFilters = recognitionFilters;
        this.resultProcessors = resultProcessors;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getMaxCardCount() {
        return maxCardCount;
    }

    public List<Filter<DetectInfo>> getDetectFilters() {
        return detectFilters;
    }

    public List<Filter<RecongnitionInfo>> getRecognitionFilters() {
        return recognitionFilters;
    }

    public List<Processor<String, String>> getResultProcessors() {
        return resultProcessors;
    }
}
