package kd.bos.entity.validate;

/**
 * Stand-in for the platform's validation error level.
 */
public enum ErrorLevel {
    FatalError,
    Error
}
