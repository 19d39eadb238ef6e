package raldevel.render

/**
 * A linked GL compute program; BloodDetector fills programId when it builds the program.
 */
class ComputeProgram {
    var programId = 0
}
