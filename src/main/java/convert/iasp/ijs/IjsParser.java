/*
 * A table-driven LALR parser in the yacc style for script source, with directive rules whose
 * constant conditions are evaluated during the parse. ParseScript binds an engine, creates the
 * lexer and runs yyparse. yyparse pulls tokens from lexobject.yylex and shifts and reduces using
 * the packed tables, then runs a numbered semantic action on each reduction. Most actions hand the
 * rule number, and sometimes a symbol's value, to lexobject.saveYymVal. While preComp is set,
 * expression actions instead compute results with the runtime.js.dataopt helpers, which end up in
 * ctrlFlow.preCompiler or lexobject.setPreCompVal. Syntax errors go to ijsEngine.reportError with
 * a location from yyerrprefix, followed by recovery on the error token; init must run before
 * ParseScript, and Empty releases the lexer and ctrlFlow.
 */
package convert.iasp.ijs;

import convert.resource.IjsResource;

import java.util.Arrays;

import runtime.exception.HalcExcep;
import runtime.js.dataopt.JsAadd;
import runtime.js.dataopt.JsAdd;
import runtime.js.dataopt.JsAnd;
import runtime.js.dataopt.JsBitAnd;
import runtime.js.dataopt.JsBitOr;
import runtime.js.dataopt.JsBitXor;
import runtime.js.dataopt.JsDataOpt;
import runtime.js.dataopt.JsDiv;
import runtime.js.dataopt.JsEqual;
import runtime.js.dataopt.JsGreat;
import runtime.js.dataopt.JsGreatEqu;
import runtime.js.dataopt.JsIdentity;
import runtime.js.dataopt.JsLess;
import runtime.js.dataopt.JsLessEqu;
import runtime.js.dataopt.JsLnot;
import runtime.js.dataopt.JsMod;
import runtime.js.dataopt.JsMul;
import runtime.js.dataopt.JsNoEqual;
import runtime.js.dataopt.JsNonidentity;
import runtime.js.dataopt.JsNot;
import runtime.js.dataopt.JsOr;
import runtime.js.dataopt.JsSftLeft;
import runtime.js.dataopt.JsSftRight;
import runtime.js.dataopt.JsSsub;
import runtime.js.dataopt.JsSub;
import runtime.js.dataopt.JsZSftRight;

/**
 * Holds the parse tables, the per-parse lookahead and error state, and fixed-size state and value
 * stacks. The lookahead and recovery fields are reset only by init, not by ParseScript, so init
 * should run between parses for each parse to start clean.
 */
class IjsParser {
        /**
         * Exception list for states whose yydef entry is -2. Each block opens with the pair -1,
         * state, continues with token, action pairs and closes with a pair whose first entry is
         * negative and gives the fallback. A negative action makes yyparse return 0, zero sends it
         * to error handling, and a positive value is the rule to reduce. Example: state 1 with
         * lookahead 0 (end of input) stops at the pair 0, -1, so the parse ends with 0.
         */
        private final int[] yyexca = {
            -1, 1,
            0, -1,
            -2, 0,
            -1, 311,
            125, 15,
            -2, 11,
            -1, 341,
            125, 17,
            -2, 13,
            0,
        };
        /**
         * Packed action table shared by shifts and gotos. A shift candidate sits at yypact[state]
         * + token and a goto candidate at yypgo[lhs] + previous state + 1. Either one is taken
         * only if the yychk entry of the state found there names the same symbol; otherwise the
         * slot belongs to another state. Every index into it must stay below YYLAST.
         */
        private final int[] yyact = {83, 39, 257, 126, 39, 294, 243, 244, 239, 232, 128, 129, 89, 265, 39, 39, 39, 4, 180,
            181, 287, 67, 39, 69, 39, 262, 132, 271, 141, 86, 85, 76, 77, 78, 31, 128, 129, 70, 264, 87, 39, 245, 73,
            80, 268, 240, 91, 96, 158, 185, 172, 66, 94, 97, 160, 98, 247, 95, 223, 65, 131, 376, 96, 108, 55, 28, 360,
            94, 97, 157, 98, 249, 95, 39, 233, 39, 39, 341, 243, 244, 239, 311, 140, 248, 3, 102, 96, 104, 127, 39, 169,
            94, 175, 177, 8, 74, 95, 69, 259, 159, 12, 156, 62, 236, 161, 223, 67, 69, 88, 155, 69, 158, 69, 152, 158,
            285, 68, 160, 272, 109, 160, 69, 352, 69, 142, 346, 69, 321, 186, 69, 184, 62, 157, 269, 187, 316, 282, 343,
            164, 378, 315, 377, 69, 39, 69, 371, 337, 258, 69, 110, 27, 96, 108, 56, 222, 298, 94, 97, 255, 98, 67, 95,
            159, 96, 370, 159, 90, 69, 94, 97, 260, 98, 39, 95, 102, 367, 104, 178, 69, 366, 355, 252, 69, 69, 237, 251,
            102, 351, 104, 175, 69, 144, 145, 146, 147, 148, 149, 150, 151, 234, 154, 230, 231, 180, 181, 156, 336, 163,
            109, 259, 179, 96, 335, 155, 242, 259, 94, 97, 250, 98, 167, 95, 267, 235, 334, 329, 241, 259, 69, 37, 312,
            229, 273, 313, 39, 168, 39, 281, 110, 136, 69, 280, 39, 39, 69, 188, 189, 190, 191, 192, 193, 194, 195, 196,
            197, 198, 199, 200, 201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215, 216, 217,
            218, 219, 220, 221, 135, 293, 134, 327, 277, 295, 133, 256, 279, 299, 39, 69, 261, 39, 286, 69, 40, 126, 39,
            39, 254, 57, 265, 62, 300, 333, 43, 67, 42, 253, 67, 242, 126, 165, 246, 67, 67, 58, 332, 288, 39, 291, 6,
            241, 243, 244, 239, 296, 297, 128, 129, 238, 292, 139, 39, 344, 126, 345, 274, 275, 137, 39, 173, 72, 128,
            129, 106, 103, 105, 107, 99, 100, 101, 342, 56, 363, 318, 303, 305, 39, 307, 39, 130, 39, 112, 111, 124,
            125, 128, 129, 25, 24, 40, 22, 21, 278, 67, 39, 67, 62, 17, 79, 43, 153, 42, 16, 23, 15, 266, 41, 14, 13,
            75, 171, 67, 64, 11, 71, 6, 10, 372, 126, 362, 163, 163, 340, 163, 361, 63, 84, 263, 309, 310, 126, 339, 5,
            2, 1, 357, 0, 0, 0, 0, 0, 275, 359, 0, 0, 317, 0, 56, 0, 0, 128, 129, 106, 103, 105, 107, 99, 100, 101, 0,
            0, 331, 128, 129, 375, 103, 105, 0, 99, 100, 101, 111, 124, 125, 0, 0, 0, 0, 126, 23, 0, 0, 41, 40, 0, 0, 0,
            0, 0, 0, 62, 0, 0, 43, 0, 42, 0, 0, 0, 0, 0, 0, 358, 0, 0, 0, 0, 0, 0, 6, 128, 129, 0, 0, 0, 0, 99, 100,
            101, 0, 0, 96, 108, 0, 0, 0, 94, 97, 0, 98, 0, 95, 0, 0, 0, 0, 26, 0, 19, 0, 176, 56, 0, 0, 102, 20, 104,
            174, 48, 32, 0, 0, 0, 0, 0, 51, 0, 0, 0, 33, 9, 0, 29, 0, 0, 0, 0, 0, 0, 0, 0, 49, 52, 23, 0, 170, 41, 18,
            109, 0, 0, 30, 0, 64, 35, 0, 0, 50, 34, 46, 59, 47, 31, 36, 53, 54, 63, 60, 44, 45, 0, 0, 0, 40, 0, 0, 0, 0,
            110, 0, 62, 0, 26, 43, 19, 42, 0, 0, 0, 0, 0, 20, 0, 61, 48, 32, 0, 38, 0, 6, 0, 51, 0, 0, 0, 33, 9, 0, 29,
            0, 0, 0, 0, 0, 0, 0, 0, 49, 52, 0, 0, 0, 0, 18, 0, 0, 0, 30, 0, 64, 35, 56, 0, 50, 34, 46, 59, 47, 31, 36,
            53, 54, 63, 60, 44, 45, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 23, 0, 379, 41, 40, 0, 61, 243,
            244, 239, 38, 62, 0, 26, 43, 19, 42, 176, 0, 0, 0, 0, 20, 0, 174, 48, 32, 0, 0, 0, 6, 0, 51, 0, 0, 0, 33, 9,
            0, 29, 0, 0, 0, 0, 0, 0, 0, 0, 49, 52, 0, 0, 0, 0, 18, 0, 0, 0, 30, 0, 64, 35, 56, 0, 50, 34, 46, 59, 47,
            31, 36, 53, 54, 63, 60, 44, 45, 126, 0, 0, 40, 0, 0, 0, 0, 0, 0, 62, 0, 0, 43, 0, 42, 0, 23, 0, 374, 41, 0,
            0, 61, 0, 0, 0, 38, 0, 6, 0, 0, 128, 129, 106, 103, 105, 107, 99, 100, 101, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 124, 125, 26, 0, 19, 0, 0, 56, 0, 0, 0, 20, 0, 0, 48, 32, 0, 0, 0, 0, 0, 51, 0, 0, 0, 33, 9, 0, 29, 0,
            0, 0, 0, 0, 0, 0, 0, 49, 52, 23, 0, 0, 41, 18, 0, 0, 0, 30, 0, 64, 35, 0, 0, 50, 34, 46, 59, 47, 31, 36, 53,
            54, 63, 60, 44, 45, 0, 0, 0, 0, 0, 40, 0, 0, 0, 0, 0, 0, 62, 0, 0, 43, 0, 42, 0, 0, 0, 0, 0, 61, 0, 0, 0,
            38, 0, 0, 26, 6, 19, 0, 0, 0, 0, 0, 0, 20, 0, 0, 48, 32, 0, 0, 0, 0, 0, 51, 0, 0, 0, 33, 9, 0, 29, 0, 0, 0,
            0, 0, 0, 56, 0, 49, 52, 0, 0, 0, 0, 18, 0, 0, 0, 30, 0, 64, 35, 0, 0, 50, 34, 46, 59, 47, 31, 36, 53, 54,
            63, 60, 44, 45, 0, 23, 0, 330, 41, 0, 0, 0, 0, 0, 0, 0, 26, 0, 19, 0, 0, 0, 0, 0, 0, 20, 0, 61, 48, 32, 0,
            38, 0, 0, 40, 51, 0, 0, 0, 33, 9, 62, 29, 0, 43, 0, 42, 0, 0, 0, 0, 49, 52, 0, 0, 0, 0, 18, 0, 0, 6, 30, 0,
            64, 35, 0, 0, 50, 34, 46, 59, 47, 31, 36, 53, 54, 63, 60, 44, 45, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 56, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 61, 0, 0, 239, 38, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 40, 0, 0, 0, 0, 0, 23, 62, 328,
            41, 43, 0, 42, 0, 0, 0, 0, 0, 0, 0, 26, 0, 19, 0, 0, 0, 6, 0, 0, 20, 0, 0, 48, 32, 0, 0, 0, 0, 0, 51, 0, 0,
            0, 33, 9, 0, 29, 0, 0, 0, 0, 0, 0, 0, 0, 49, 52, 0, 56, 0, 0, 18, 0, 0, 0, 30, 0, 64, 35, 0, 0, 50, 34, 46,
            59, 47, 31, 36, 53, 54, 63, 60, 44, 45, 0, 0, 0, 0, 0, 0, 23, 0, 289, 41, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 61, 0, 0, 0, 38, 0, 0, 40, 0, 0, 0, 0, 0, 0, 62, 0, 0, 43, 0, 42, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            26, 6, 19, 0, 0, 0, 0, 0, 0, 20, 0, 0, 48, 32, 0, 0, 0, 0, 0, 51, 0, 0, 0, 33, 9, 0, 29, 0, 0, 0, 0, 0, 0,
            56, 0, 49, 52, 0, 0, 0, 0, 18, 0, 0, 0, 30, 0, 64, 35, 0, 0, 50, 34, 46, 59, 47, 31, 36, 53, 54, 63, 60, 44,
            45, 0, 23, 0, 183, 41, 40, 0, 0, 0, 0, 0, 0, 62, 0, 0, 43, 0, 42, 0, 0, 26, 0, 19, 61, 0, 0, 0, 38, 0, 20,
            0, 6, 48, 32, 0, 0, 0, 0, 0, 51, 0, 0, 0, 33, 9, 0, 29, 0, 0, 0, 0, 0, 0, 0, 0, 49, 52, 0, 0, 0, 0, 18, 0,
            56, 0, 30, 0, 64, 35, 0, 0, 50, 34, 46, 59, 47, 31, 36, 53, 54, 63, 60, 44, 45, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 23, 0, 89, 41, 0, 0, 0, 0, 0, 0, 0, 0, 61, 0, 40, 0, 38, 0, 0, 0, 0, 62, 0, 0, 43, 0, 42, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 26, 6, 19, 0, 0, 0, 0, 0, 0, 20, 0, 0, 48, 32, 0, 0, 0, 0, 0, 51, 0, 0, 0, 33, 9, 0,
            29, 0, 0, 0, 0, 0, 0, 56, 0, 49, 52, 0, 0, 0, 0, 18, 0, 0, 0, 30, 0, 64, 35, 0, 0, 50, 34, 46, 59, 47, 31,
            36, 53, 54, 63, 60, 44, 45, 0, 23, 0, 0, 41, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 61, 0, 0,
            0, 38, 0, 0, 26, 0, 19, 0, 0, 0, 0, 0, 0, 20, 0, 0, 48, 32, 0, 0, 0, 0, 0, 51, 0, 0, 0, 33, 9, 0, 29, 0, 0,
            0, 0, 0, 0, 0, 0, 49, 52, 0, 0, 0, 0, 18, 0, 0, 0, 30, 0, 64, 35, 7, 0, 50, 34, 46, 59, 47, 31, 36, 53, 54,
            92, 93, 44, 45, 0, 96, 108, 0, 81, 0, 94, 97, 0, 98, 0, 95, 96, 108, 0, 0, 0, 94, 97, 0, 98, 138, 95, 61,
            102, 143, 104, 38, 0, 0, 0, 0, 0, 0, 0, 102, 0, 104, 0, 0, 26, 0, 19, 0, 0, 0, 0, 0, 166, 20, 0, 0, 48, 32,
            0, 0, 0, 0, 109, 51, 0, 0, 0, 33, 9, 0, 29, 0, 0, 182, 0, 0, 0, 0, 0, 49, 52, 0, 0, 0, 0, 18, 0, 0, 0, 30,
            0, 64, 35, 0, 0, 50, 34, 46, 59, 47, 31, 36, 53, 54, 63, 60, 44, 45, 0, 0, 0, 96, 108, 0, 0, 373, 94, 97, 0,
            98, 0, 95, 0, 224, 225, 226, 227, 0, 0, 0, 0, 61, 0, 0, 102, 38, 104, 127, 96, 108, 0, 0, 338, 94, 97, 0,
            98, 0, 95, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 102, 0, 104, 127, 0, 270, 0, 109, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 109, 96, 108, 110, 0, 0, 94, 97, 0, 98, 0, 95, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 276, 283, 102, 0, 104, 127, 0, 290, 110, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 301, 302,
            0, 0, 0, 0, 0, 0, 308, 0, 0, 0, 0, 0, 0, 109, 126, 0, 96, 108, 314, 0, 0, 94, 97, 0, 98, 126, 95, 0, 0, 0,
            0, 0, 319, 0, 322, 324, 326, 0, 0, 102, 0, 104, 127, 110, 0, 0, 128, 129, 106, 103, 105, 107, 99, 100, 101,
            0, 0, 128, 129, 106, 103, 105, 107, 99, 100, 101, 0, 0, 124, 125, 347, 349, 0, 109, 0, 353, 0, 356, 0, 124,
            125, 0, 0, 96, 0, 0, 0, 0, 94, 97, 0, 98, 0, 95, 0, 0, 364, 0, 0, 0, 0, 0, 368, 110, 0, 0, 102, 0, 104, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 40, 0, 126, 0, 0, 0, 0, 62, 0, 0, 43, 0, 42, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            228, 0, 0, 126, 0, 0, 0, 0, 128, 129, 106, 103, 105, 107, 99, 100, 101, 113, 114, 115, 116, 121, 123, 122,
            117, 118, 119, 120, 112, 111, 124, 125, 56, 0, 0, 128, 129, 106, 103, 105, 107, 99, 100, 101, 113, 114, 115,
            116, 121, 123, 122, 117, 118, 119, 120, 112, 111, 124, 125, 0, 0, 126, 0, 0, 82, 0, 0, 41, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 128, 129, 106, 103, 105, 107, 99, 100, 101, 113,
            114, 115, 116, 121, 123, 122, 117, 118, 119, 120, 112, 111, 124, 125, 0, 0, 0, 40, 126, 0, 0, 0, 0, 0, 62,
            369, 0, 43, 0, 42, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 128, 129, 106, 103, 105, 107,
            99, 100, 101, 113, 114, 115, 116, 121, 123, 122, 117, 118, 119, 120, 112, 111, 124, 125, 40, 56, 0, 0, 0, 0,
            0, 62, 365, 0, 43, 126, 42, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 40, 0, 48, 82, 0, 0, 41, 62,
            354, 51, 43, 0, 42, 128, 129, 106, 103, 105, 107, 99, 100, 101, 0, 0, 0, 49, 52, 0, 56, 0, 0, 0, 0, 0, 0,
            124, 125, 64, 0, 0, 0, 50, 0, 46, 59, 47, 0, 0, 53, 54, 63, 84, 44, 45, 40, 0, 0, 0, 56, 0, 82, 62, 350, 41,
            43, 0, 42, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 61, 0, 0, 0, 0, 0, 0, 40, 0, 0, 0, 0, 0, 82, 62, 348, 41, 43, 0,
            42, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 56, 0, 0, 0, 0, 40, 0, 0, 0, 0, 0, 0, 62, 0, 0, 43, 0, 42,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 56, 325, 82, 0, 0, 41, 48, 0, 0, 0, 0, 0, 0, 51, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 49, 52, 0, 82, 56, 0, 41, 40, 0, 0, 0, 0, 64, 0, 62, 323, 50, 43, 46, 42, 47, 0, 0, 53,
            54, 63, 84, 44, 45, 0, 0, 0, 0, 0, 48, 0, 82, 40, 0, 41, 0, 51, 0, 0, 62, 0, 0, 43, 0, 42, 0, 0, 61, 0, 0,
            0, 0, 49, 52, 0, 0, 0, 0, 320, 48, 56, 0, 0, 0, 64, 0, 51, 0, 50, 0, 46, 0, 47, 0, 0, 53, 54, 63, 84, 44,
            45, 0, 49, 52, 0, 0, 0, 0, 0, 0, 56, 0, 82, 0, 64, 41, 0, 0, 50, 0, 46, 0, 47, 0, 61, 53, 54, 63, 84, 44,
            45, 40, 0, 48, 0, 0, 0, 0, 62, 306, 51, 43, 82, 42, 0, 41, 0, 0, 0, 0, 0, 0, 0, 0, 61, 0, 49, 52, 0, 0, 0,
            0, 0, 48, 0, 0, 0, 0, 64, 0, 51, 0, 50, 0, 46, 0, 47, 0, 0, 53, 54, 63, 84, 44, 45, 0, 49, 52, 0, 56, 0, 0,
            0, 0, 0, 0, 48, 0, 64, 0, 0, 0, 50, 51, 46, 0, 47, 0, 61, 53, 54, 63, 84, 44, 45, 0, 0, 0, 0, 49, 52, 82, 0,
            0, 41, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 50, 0, 46, 61, 47, 0, 0, 53, 54, 63, 84, 44, 45, 0, 0, 0, 40, 0, 0, 0,
            0, 0, 48, 62, 304, 0, 43, 0, 42, 51, 0, 0, 0, 0, 0, 0, 61, 0, 0, 0, 0, 0, 0, 0, 0, 49, 52, 0, 0, 0, 0, 0,
            48, 0, 0, 0, 0, 64, 0, 51, 0, 50, 0, 46, 0, 47, 0, 0, 53, 54, 63, 84, 44, 45, 56, 49, 52, 0, 40, 0, 0, 0, 0,
            0, 0, 62, 0, 64, 43, 0, 42, 50, 0, 46, 0, 47, 0, 61, 53, 54, 63, 84, 44, 45, 284, 0, 82, 0, 0, 41, 0, 40, 0,
            0, 0, 0, 0, 0, 62, 0, 0, 43, 0, 42, 0, 0, 0, 61, 0, 0, 0, 48, 40, 0, 0, 0, 56, 0, 51, 62, 0, 0, 43, 0, 42,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 49, 52, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 64, 0, 82, 56, 50, 41, 46, 0, 47, 0, 0, 53,
            54, 63, 84, 44, 45, 0, 0, 0, 0, 0, 0, 0, 56, 0, 162, 0, 0, 0, 0, 0, 0, 0, 0, 82, 0, 0, 41, 0, 61, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 82, 0, 0, 41, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 48, 0, 0, 0, 0, 0, 0, 51, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 49, 52, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 50, 0, 46, 0, 47, 0, 0, 53, 54, 63, 84, 44, 45, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            48, 0, 0, 0, 0, 0, 0, 51, 0, 0, 0, 0, 0, 61, 0, 0, 0, 0, 0, 0, 0, 0, 0, 49, 52, 0, 0, 0, 0, 0, 0, 0, 0, 48,
            0, 64, 0, 0, 0, 50, 51, 46, 0, 47, 0, 0, 53, 54, 63, 84, 44, 45, 0, 0, 48, 0, 49, 52, 0, 0, 0, 51, 0, 0, 0,
            0, 0, 0, 64, 0, 0, 0, 50, 0, 46, 61, 47, 49, 52, 53, 54, 63, 84, 44, 45, 0, 0, 0, 0, 64, 0, 0, 0, 50, 0, 46,
            0, 47, 0, 0, 53, 54, 63, 84, 44, 45, 0, 0, 61, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            61};
        /**
         * Base offset into yyact for each state's shift entries, indexed by state. PCYYFLAG marks
         * a state with no shift entries, so yyparse goes straight to the state's default in yydef.
         * Adding YYERRCODE to the base finds the state's shift on the error token during recovery.
         */
        private final int[] yypact = {1359, -4096, -4096, 1359, -4096, 57, -4096, 85, -4096, -280, -229, -28, -4096, 1359,
            1359, 1359, -218, -4096, 2631, -287, -288, 1359, -4096, 1255, -4096, -4096, -4096, 1790, -291, 245, 241,
            239, -4096, 199, -4096, 2631, -4096, -41, -289, 1359, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 91,
            2631, -4096, -4096, -4096, -4096, -4096, 71, 2652, -4096, -4096, -4096, 80, -4096, 2631, -4096, -4096,
            -4096, -4096, -4096, -4096, 2631, 195, -4096, 1359, -4096, 432, 1359, -278, -4096, -4096, -4096, 170, 85,
            -113, 2631, -4096, -4096, -4096, -4096, 1161, -4096, 5, -4096, 70, 76, 2631, 2631, 2631, 2631, 2631, 2631,
            2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631,
            2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, -4096, -4096, 110, -4096, 44, 2631, 2631, 2631,
            1896, -49, 85, 159, -4096, 42, 338, -21, -308, -308, 49, 49, -308, -308, -308, -308, 74, 91, 1790, 145, 141,
            2631, 117, -4096, -340, 54, -4096, 1790, -4096, 130, 250, 1790, -16, -4096, -4096, 262, -4096, -216, 75,
            -4096, 2631, -4096, -4096, -290, 70, 60, -21, -4096, -4096, -298, 2631, 62, -283, -283, -283, 49, 49, 10,
            10, 10, 174, 174, 174, 174, 126, 126, 1857, 1550, 1539, 466, 114, 1790, 1790, 1790, 1790, 1790, 1790, 1790,
            1790, 1790, 1790, 1790, 126, 126, -308, 1730, -291, 2631, 246, 200, 196, 77, 2598, 56, 8, -297, -4096, 1047,
            2631, 1359, -4096, -4096, -266, -4096, -4096, 1359, 1359, 115, -4096, -4096, -338, -4096, 2631, 2631, 74,
            2536, 2416, 1790, 2631, -4096, 2631, -4096, -4096, 2631, 2631, -4096, -42, 189, -4096, -4096, -4096, -4096,
            2631, -4096, 82, 94, 2631, -4096, 1790, 1790, 2631, -4096, 1790, -4096, -4096, -4096, 2337, 68, 2307, 2246,
            2631, -3, 963, -4096, 184, 844, 2631, -4096, -4096, -4096, 1359, 1359, -4096, -4096, -4096, 85, 85, 183,
            -4096, 171, -4096, 165, 53, 1790, 1672, -4096, -46, -304, 79, -4096, -4096, 25, 1359, 66, 2213, 2183, 146,
            -4096, 63, 2129, 139, 2631, -4096, -4096, -4096, 1790, 1359, 2631, -4096, -4096, -4096, -4096, -4096, 1359,
            -59, -4096, -4096, -4096, -49, -4096, 2099, 138, -4096, 134, -4096, -4096, 2042, 123, -4096, -4096, 104,
            722, 1645, 646, -4096, 1359, -64, -4096, 100, -4096, -4096, -4096, 98, -4096, -4096, -4096, -4096, -4096,
            -4096, 552, -4096, -4096, -4096, -4096};
        /**
         * Goto base for each nonterminal, indexed by the number yyr1 gives a rule. yyact at that
         * base is the default goto, used when the state-specific slot fails its check.
         */
        private final int[] yypgo = {0, 416, 415, 84, 17, 414, 1560, 94, 413, 409, 406, 404, 401, 398, 396, 395, 392, 100,
            391, 390, 389, 386, 384, 380, 379, 373, 372, 370, 369, 65, 361, 60, 150, 38, 355, 342, 50, 341, 64, 339, 9,
            334, 332, 331, 0, 41, 330, 317, 45, 83, 71, 316, 313, 56, 312, 304, 104, 300, 59, 299, 286, 51, 229, 223,
            166, 46};
        /**
         * Left-hand nonterminal of each rule, indexed by rule number. The reduce step looks up the
         * goto with it, and yychk holds these numbers negated for states entered by a goto.
         */
        private final int[] yyr1 = {0, 1, 1, 2, 3, 3, 4, 4, 4, 5, 5, 8, 5, 10, 5, 11, 5, 12, 5, 5, 5, 5, 5, 18, 5, 5, 5, 5,
            5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 7, 29, 30, 30, 31, 31, 9, 9, 33, 34, 13, 14, 35, 15, 16, 16, 36,
            36, 36, 37, 37, 17, 19, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 21, 21, 39, 22, 41, 23, 24, 42, 25,
            43, 27, 28, 28, 47, 28, 46, 46, 48, 48, 51, 51, 52, 52, 53, 53, 54, 44, 50, 55, 49, 45, 6, 6, 32, 32, 32,
            32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32,
            32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32,
            32, 58, 59, 38, 38, 60, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 61, 56, 56, 26, 63, 26, 57, 64, 64, 65, 65,
            62, 40, 40};
        /**
         * Right-hand length of each rule; the reduce step pops this many entries from both stacks.
         * Zero-length rules such as 11, 86 and 102 reduce in the middle of a longer construct.
         * Their actions therefore reach below the top (yyvtop-3, yyvtop-1) into symbols already
         * shifted for that construct.
         */
        private final int[] yyr2 = {0, 0, 1, 1, 1, 2, 1, 2, 1, 1, 1, 0, 8, 0, 9, 0, 7, 0, 8, 1, 2, 3, 4, 0, 3, 3, 2, 2, 2,
            1, 2, 1, 2, 1, 2, 1, 2, 1, 3, 1, 1, 1, 2, 1, 1, 3, 1, 3, 1, 3, 1, 0, 6, 2, 1, 4, 1, 2, 1, 2, 1, 3, 4, 4, 1,
            8, 7, 7, 6, 7, 6, 6, 5, 8, 7, 7, 6, 6, 7, 0, 3, 0, 6, 2, 0, 5, 0, 5, 3, 4, 0, 7, 1, 2, 2, 2, 3, 4, 1, 2, 2,
            2, 0, 5, 1, 0, 5, 1, 1, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
            3, 3, 3, 3, 3, 3, 5, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 3, 1, 3, 2, 2, 1, 1, 1, 0, 5, 3, 0,
            5, 3, 5, 4, 5, 4, 1, 1, 1, 1, 3, 1, 3, 1, 0, 5, 3, 1, 3, 3, 3, 2, 3, 2};
        /**
         * Symbol through which each state is entered: a terminal code for states reached by a
         * shift, and the negated yyr1 number for states reached by a goto. Both the shift test and
         * the goto test compare against it to reject yyact slots owned by other states.
         */
        private final int[] yychk = {-4096, -1, -2, -3, -4, -5, 59, -6, -7, 280, -13, -15, -17, -19, -20, -21, -22, -24,
            297, 258, 265, -25, -26, 123, -27, -28, 256, -32, -29, 282, 301, 312, 269, 279, 308, 304, 313, -62, 347,
            -44, 33, 126, 45, 43, 318, 319, 309, 311, 268, 291, 307, 275, 292, 314, 315, -38, 91, -57, -51, 310, 317,
            343, 40, 316, 303, -58, -61, -4, 59, 44, 317, -14, -35, 271, 123, -18, -4, -4, -4, -23, 261, -6, 123, -44,
            317, 317, 317, -4, -3, 125, -64, -65, 316, 317, 42, 47, 37, 43, 45, 324, 325, 326, 60, 321, 62, 322, 320,
            323, 38, 94, 124, 339, 338, 327, 328, 329, 330, 334, 335, 336, 337, 331, 333, 332, 340, 341, 286, 63, 318,
            319, -30, -31, 317, 40, 40, 40, 40, -39, -6, -42, 123, 317, -3, -6, -32, -32, -32, -32, -32, -32, -32, -32,
            -38, 291, -32, -58, -61, 61, 40, 91, 46, -56, 93, -32, 58, -54, -6, -32, 40, -4, 125, -16, -36, -37, 267,
            -4, 260, -4, -17, 40, 316, 317, -6, 125, 125, 44, 58, 58, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32,
            -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32,
            -32, -32, -32, 44, 61, -6, -6, -6, -6, 59, -7, -38, -29, -40, 123, 40, -63, 61, -45, -46, 346, -48, -49,
            -50, 344, 345, -45, -52, -53, -49, -50, -38, 40, 40, -32, -59, 41, -60, 342, 93, 44, 40, 41, 41, -9, -33,
            317, 125, -36, 260, 58, -6, 317, 58, -65, -32, -32, 58, -31, -32, 41, 41, 41, 59, -6, 59, 59, 285, 317, -3,
            125, -6, -3, -43, -45, 271, -48, -3, -3, 40, -45, -53, -6, -6, -56, 41, -56, 41, -56, -6, -32, -32, 123, 41,
            44, -6, 58, 41, -32, -34, -6, 59, 59, -6, 41, -6, 59, -6, 285, 125, 41, 125, -32, -47, -55, 41, 41, 41, 93,
            41, -8, -11, 123, -33, 58, -41, -4, 59, -6, 41, -6, 41, 41, 59, -6, 41, 41, -6, -3, -32, -3, 125, -10, -12,
            -40, -6, 41, 41, 41, -6, 41, 41, 41, -45, 41, 125, -3, 125, 41, 41, 125};
        /**
         * Default action for each state when no shift applies. A positive value is the rule to
         * reduce, 0 starts error handling, and -2 means the choice depends on the lookahead and is
         * read from yyexca.
         */
        private final int[] yydef = {1, -2, 2, 3, 4, 6, 8, 9, 10, 0, 19, 0, 23, 0, 0, 0, 0, 29, 31, 33, 35, 0, 37, 0, 39,
            40, 41, 108, 0, 0, 0, 0, 64, 0, 79, 0, 84, 186, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 156, 157, 158, 159, 160,
            162, 0, 166, 167, 43, 168, 102, 0, 179, 180, 181, 182, 5, 7, 0, 0, 20, 0, 54, 0, 0, 0, 26, 27, 28, 0, 30, 0,
            0, 168, 32, 34, 36, 0, 165, 0, 190, 179, 168, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 150, 151, 42, 44, 46, 0, 0, 0, 0, 0, 83, 0, 187, 0, 0, 9, 144, 145,
            146, 147, 148, 149, 152, 153, 154, 0, 155, 181, 182, 0, 169, 172, 0, 0, 164, 184, 194, 0, 0, 109, 0, 53, 21,
            0, 56, 58, 0, 60, 0, 24, 25, 0, 0, 0, 0, 38, 189, 0, 0, 194, 110, 111, 112, 113, 114, 115, 116, 117, 118,
            119, 120, 121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139,
            140, 141, 142, 0, 0, 0, 0, 0, 0, 0, 0, 0, 162, 0, 80, 0, 0, 0, 86, 88, 0, 107, 92, 0, 0, 0, 104, 96, 0, 98,
            0, 0, 0, 0, 0, 161, 0, 171, 0, 183, 163, 0, 0, 174, 0, 0, 48, 50, 22, 57, 0, 59, 0, 0, 0, 191, 192, 193, 0,
            45, 47, 51, 55, 63, 0, 0, 0, 0, 0, 46, 0, 196, 0, 0, 0, 89, 90, 93, 94, 95, 105, 97, 99, 100, 101, 0, 176,
            0, 178, 0, 0, 185, 0, -2, 0, 0, 0, 61, 81, 143, 0, 0, 0, 0, 0, 72, 0, 0, 0, 0, 195, 85, 188, 87, 0, 0, 175,
            177, 170, 173, 103, 0, 0, -2, 49, 62, 0, 52, 0, 0, 68, 0, 70, 71, 0, 0, 76, 77, 0, 0, 0, 0, 16, 0, 0, 82, 0,
            66, 67, 69, 0, 74, 75, 78, 91, 106, 12, 0, 18, 65, 73, 14};
        /**
         * Codes for named terminals, numbered upward from 257, one above YYERRCODE. yydisplay
         * needs ABSTRACT through CC_SET to be consecutive and in this order, because it maps code
         * minus 257 to its name array.
         */
        private final int ABSTRACT = 257;
        private final int BREAK = 258;
        private final int BYTE = 259;
        private final int CASE = 260;
        private final int CATCH = 261;
        private final int CHAR = 262;
        private final int CLASS = 263;
        private final int CONST = 264;
        private final int CONTINUE = 265;
        private final int DEBUGGER = 266;
        private final int DEFAULT = 267;
        private final int DELETE = 268;
        private final int DO = 269;
        private final int DOUBLE = 270;
        private final int ELSE = 271;
        private final int ENUM = 272;
        private final int EXPORT = 273;
        private final int EXTENDS = 274;
        private final int FALSE = 275;
        private final int FINAL = 276;
        private final int FINALLY = 277;
        private final int FLOAT = 278;
        private final int FOR = 279;
        private final int FUNCTION = 280;
        private final int GOTO = 281;
        private final int IF = 282;
        private final int IMPLEMENTS = 283;
        private final int IMPORT = 284;
        private final int IN = 285;
        private final int INSTANCEOF = 286;
        private final int INT = 287;
        private final int INTERFACE = 288;
        private final int LONG = 289;
        private final int NATIVE = 290;
        private final int NEW = 291;
        private final int __NULL__ = 292;
        private final int PACKAGE = 293;
        private final int PRIVATE = 294;
        private final int PROTECTED = 295;
        private final int PUBLIC = 296;
        private final int RETURN = 297;
        private final int SHORT = 298;
        private final int STATIC = 299;
        private final int SUPER = 300;
        private final int SWITCH = 301;
        private final int SYNCHRONIZED = 302;
        private final int THIS = 303;
        private final int THROW = 304;
        private final int THROWS = 305;
        private final int TRANSIENT = 306;
        private final int TRUE = 307;
        private final int TRY = 308;
        private final int TYPEOF = 309;
        private final int VAR = 310;
        private final int VOID = 311;
        private final int WHILE = 312;
        private final int WITH = 313;
        private final int __INTEGER_CONSTANT = 314;
        private final int __FLOAT_CONSTANT = 315;
        private final int __STRING_CONSTANT = 316;
        private final int __IDENTIFIER = 317;
        private final int ADDADD = 318;
        private final int SUBSUB = 319;
        private final int EQU = 320;
        private final int LEQ = 321;
        private final int GEQ = 322;
        private final int NEQ = 323;
        private final int SHL = 324;
        private final int SHR = 325;
        private final int ZFSHR = 326;
        private final int ADDEQ = 327;
        private final int SUBEQ = 328;
        private final int MULEQ = 329;
        private final int DIVEQ = 330;
        private final int ANDEQ = 331;
        private final int IOREQ = 332;
        private final int XOREQ = 333;
        private final int MODEQ = 334;
        private final int SHLEQ = 335;
        private final int SHREQ = 336;
        private final int ZFSHRE = 337;
        private final int OROR = 338;
        private final int ANDAND = 339;
        private final int IDENTITY = 340;
        private final int NONIDENT = 341;
        private final int OBJNODENAME = 342;
        /**
         * CC_IF, CC_ELIF, CC_ELSE and CC_END also serve as the mode argument that the directive
         * actions pass to ctrlFlow.preCompiler.
         */
        private final int CC_IF = 343;
        private final int CC_ELIF = 344;
        private final int CC_ELSE = 345;
        private final int CC_END = 346;
        private final int CC_SET = 347;
        private final int Shift = 348;
        /**
         * Terminal code of the error token. Recovery looks for a shift on it at yypact[state] +
         * YYERRCODE, and the expected-token scan leaves it out.
         */
        private final int YYERRCODE = 256;
        private final int YYNPROD = 197;
        /**
         * Upper bound for indices into yyact in the shift, goto and expected-token tests; an index
         * at or past it counts as no entry.
         */
        private final int YYLAST = 2996;
        /**
         * Initial depth of the state and value stacks, which init allocates. yyparse enlarges them
         * through yygrow when a deeper parse needs more entries.
         */
        private final int YYMAXDEPTH = 200;
        private final int YYREDMAX = 1000;
        /**
         * Sentinel in yypact meaning the state has no shift entries. The expected-token scan also
         * uses it as its lower bound.
         */
        private final int PCYYFLAG = -4096;
        /**
         * Phases of pcyyerrfl. 0 means no recent error, and 3 is set when recovery starts. Each
         * shifted token lowers the phase by one, so 1 and 2 mean recovery is still settling and
         * new errors are not reported.
         */
        private final int WAS0ERR = 0;
        private final int WAS1ERR = 1;
        private final int WAS2ERR = 2;
        private final int WAS3ERR = 3;
        private final int yyclearin = -1;
        private final int yyerrok = 0;
        private String pcyyerrsrc;
        /**
         * Current recovery phase, one of the WAS*ERR values; only an error met in phase 0 is
         * reported to the engine.
         */
        private int pcyyerrfl;
        /**
         * Number of errors reported, raised once per report and reset only by init.
         */
        private int pcyyerrcnt;
        /**
         * Lookahead token: -1 means none is pending, 0 means end of input (any negative yylex
         * result is turned into 0), and any other value is the pending token code.
         */
        private int pcyytoken;
        /**
         * Line number used in error prefixes, recomputed from the lexer each time yyerrprefix
         * runs.
         */
        private int pcyylineno;
	/**
	 * Attributes of the current lookahead. The shift step copies its type, str and val into a
	 * stack slot. They must still describe the lookahead at that moment, which can be several
	 * reductions after yylex returned it.
	 */
	public Value yylval;
	/**
	 * Working value of the current reduction. It always refers to one of the pooled yyvf objects
	 * rather than a new one, and the shift step reuses it as a handle on the slot being filled.
	 */
	public Value yyval;
        public IjsEngine ijsEngine;
        /**
         * Token source for yyparse. It is also handed the rule number of most reductions through
         * saveYymVal, and the result of constant-setting directives through setPreCompVal.
         * ParseScript creates it and Empty clears it.
         */
        public IjsLexer lexobject;
	/**
	 * Receives function, variable and directive events from the semantic actions. It is created
	 * only in init, so after Empty it stays null until init runs again.
	 */
	private CtrlFlow ctrlFlow;
	/**
	 * True while a directive expression is being parsed. Expression actions then compute values
	 * with the runtime.js.dataopt helpers instead of calling saveYymVal, and constructs without
	 * such a helper report code 2004. The empty rules 86, 102 and 105 set it; reducing 87, 103 and
	 * 106 clears it.
	 */
	public boolean preComp;
	/**
	 * Count of pending skips: each reduction of rule 39 or 40 adds one, and each later reduction
	 * of rule 6 or 7 uses one up instead of calling saveYymVal.
	 */
	private int preCompNum;
	/**
	 * State stack; yysp in yyparse indexes its top.
	 */
	private int[] yysf;
	/**
	 * Value stack of pooled Value objects, one per state entry. Reductions swap objects within the
	 * array rather than allocating, so every slot stays filled after init.
	 */
	private Value[] yyvf;


	/**
	 * Resets the lookahead, error phase and directive state, drops the engine and lexer, and
	 * builds a new CtrlFlow and a fresh pool of YYMAXDEPTH Value objects. It must run before
	 * ParseScript, and again after Empty before the instance is reused.
	 */
	public void init ()
	{
            pcyyerrsrc = null;
            pcyyerrfl = 0;
            pcyyerrcnt = 0;
            pcyytoken = -1;
            pcyylineno = 0;
	    yylval = new Value();
	    yyval = new Value();
            ijsEngine = null;
            lexobject = null;
	    ctrlFlow = new CtrlFlow();
	    preComp = false;
	    preCompNum = 0;
	    yysf = new int[YYMAXDEPTH];
	    yyvf = new Value[YYMAXDEPTH];

	    // Every slot gets its own object, because shifts and reductions write fields into the
	    // slots in place.
	    for(int i=0;i<YYMAXDEPTH;i++){
		yyvf[i] = new Value();
	    }
	}

        /**
         * Runs init so the parser is ready for ParseScript straight away.
         */
        public IjsParser(){
        	init();
        }

        /**
         * Parses the whole script in one call. Syntax errors are passed to engine.reportError, and
         * parsing stops at accept, at end of input during recovery, or when recovery empties the
         * stack. A HalcExcep raised inside yyparse propagates to the caller.
         */
        public void ParseScript(IjsEngine engine) throws HalcExcep{
		int ret;
		ijsEngine = engine;
		// A new lexer is made for every call and given this parser. It has to exist before yyparse
		// asks for the first token.
		lexobject = new IjsLexer(this);
		// ctrlFlow is linked to this parser before any reduction can call into it.
		ctrlFlow.setIjsParser(this);
		ret = yyparse();
        }//ParseScript

  /**
   * Runs the shift-reduce loop until accept (returns 0) or unrecoverable error (returns 1). Each
   * pass shifts the lookahead, resolves a default or lookahead-dependent action, handles an error,
   * or reduces. A reduction pops yyr2 entries, finds the goto state, runs the rule's action and
   * pushes the result. The two stacks always move together, so yyvp equals yysp throughout.
   */
  private int yyparse() throws HalcExcep {
    int yystate;
    int yysp;
    int yyvp;
    int yyrule;
    int yyvtop;
    int yylhs;
    // expected-token error code of the error being reported
    int expectE = 2013;
    // Start in state 0. The first push puts state 0 at index 0 and pairs it with value slot 0.
    yystate = 0;
    yysp = - 1;
    yyvp = - 1;
    // Local aliases of the pooled stacks; they share the arrays, so writes through them land in
    // the fields' arrays.
    int[] yysf = this.yysf;
    Value[] yyvf = this.yyvf;
    yysf[++yysp] = yystate;
    ++yyvp;
    IjsResource resource = new IjsResource();
    parseLoop:
    for (;;)
    {
      // Make room for the next push and the scratch slot above the top.
      if (yysp + 2 > yysf.length)
      {
        yygrow(yysp + 2);
        yysf = this.yysf;
        yyvf = this.yyvf;
      }
      // yypact gives the base of this state's shift entries, or PCYYFLAG if it has none.
      int yyn = yypact[yystate];
      if (yyn > PCYYFLAG)
      {
        // A token is read only when none is pending, so a lookahead carried over from earlier
        // reductions is reused.
        if (pcyytoken < 0 && (pcyytoken = lexobject.yylex()) < 0)
          pcyytoken = 0;
        int yyidx;
        int yynext;
        // Example: with a base of 100 and token 40, yyact[140] is the candidate state. It is a
        // shift only if that state's yychk entry is 40; otherwise the slot belongs to another
        // state and the default action follows.
        if ((yyidx = yyn + pcyytoken) >= 0 && yyidx < YYLAST && yychk[yynext = yyact[yyidx]] == pcyytoken)
        {
          // shift the lookahead token
          pcyytoken = -1;
          yystate = yynext;
          // The next pooled slot receives the token's attributes by field copy, so the stack entry
          // does not share the yylval object.
          yyval = yyvf[++yyvp];
          yyval.type = yylval.type;
          yyval.str = yylval.str;
          yyval.val = yylval.val;
          yysf[++yysp] = yystate;
          // Each shift moves recovery one step toward normal; three shifts after an error restore
          // reporting.
          if (pcyyerrfl > 0)
            pcyyerrfl--;
          continue;
        }
      }
      // No shift applies, so take the state's default action. For -2, look the action up in yyexca
      // by lookahead, which therefore has to be read here even in states without shift entries.
      if ((yyrule = yydef[yystate]) == -2)
      {
        if (pcyytoken < 0 && (pcyytoken = lexobject.yylex()) < 0)
          pcyytoken = 0;
        int yyi;
        // Find the block header -1, state for the current state.
        for (yyi = 0; (yyexca[yyi] != -1) || (yyexca[yyi+1] != yystate); yyi += 2);
        // Step through the token, action pairs until the lookahead matches or the negative
        // fallback entry ends the block; the value beside the stopping entry is the action.
        do
        {
          yyi += 2;
        } while ((yyexca[yyi] >= 0) && (yyexca[yyi] != pcyytoken));
        // A negative action means accept: the parse ends with 0 without reducing anything.
        if ((yyrule = yyexca[yyi+1]) < 0)
          return 0;
      }
      // Rule 0 signals a syntax error. Depending on pcyyerrfl, the parser reports and starts
      // recovery, recovers silently, or discards the lookahead.
      errorRecovery:
      if (yyrule == 0)
      {
              switch(pcyyerrfl)
              {
                case WAS0ERR:
                {
                  int expect;
                  expectE = 2013;
                  // Rebuild the tokens this state could have shifted by scanning yyact from the
                  // state's base. This runs only when the state has shift entries and its base
                  // lies below YYLAST.
                  if ((expect=yypact[yystate]) > PCYYFLAG && expect < YYLAST){
                  	for(int e=(expect>0)?expect:0;e<YYLAST;e++){
                  		// Slot e belongs to token e - expect if yychk confirms it, which is the
                  		// same test the shift step uses. The error token is not counted as
                  		// expected.
                  		if (yychk[yyact[e]]==(e-expect)
                  		    &&(e-expect)!=YYERRCODE){
                  			int errCode = 2013;
                  			// Only the first character of the display name matters, so only
                  			// single-character tokens map to a specific code. Keywords, quoted
                  			// escapes and the bracketed names all fall to 2013.
                  			switch(yydisplay(e-expect).charAt(0)){
						case ';':errCode = 2002;break;
						case '(':errCode = 2003;break;
						case ')':errCode = 2005;break;
						case ':':errCode = 2006;break;
						case ']':errCode = 2007;break;
						case '{':errCode = 2011;break;
						case '}':errCode = 2012;break;
						default:errCode = 2013;
					}
					// The scan runs in rising token order, so when several listed characters could
					// follow, the highest token code wins. If none matches, expectE stays at
					// 2013.
					if (errCode!=2013){
						expectE = errCode;
					}
    				}
    			}
                  }
                  // Only this phase reports; the location prefix comes from the lexer's file name
                  // and line.
                  ijsEngine.reportError(yyerrprefix(),expectE);
                  pcyyerrcnt++;
                  break;
                }
                // An error within three shifts of the last one is not reported again; recovery
                // simply restarts.
                case WAS1ERR:
                case WAS2ERR:
                  break;
                // Phase 3 still holding means the error token was shifted but no real token since.
                // At end of input the parse gives up; otherwise the lookahead is dropped and the
                // same state retries.
                case WAS3ERR:
                  if (pcyytoken == 0)
                  	return 1;
                  pcyytoken = -1;
                  continue;
                default:
                  break errorRecovery;
              }
          // From here, three shifts are needed before errors are reported again.
          pcyyerrfl = WAS3ERR;
          // pop states until one can shift the error token
          while (yysp >= 0)
          {
                // Look for a state that can shift the error token at its base + YYERRCODE. A base
                // of PCYYFLAG gives a negative index and is passed over.
                int yyerridx = yypact[yysf[yysp]] + YYERRCODE;
		if (yyerridx >= 0 && yyerridx < YYLAST && yychk[yyact[yyerridx]] == YYERRCODE){
                    // Shift the error token. Its value slot takes a copy of yyval's fields, and
                    // parsing resumes from the new state with the same lookahead.
                    yystate = yyact[yyerridx];
                    yyvf[++yyvp].type = yyval.type;
                    yyvf[yyvp].str = yyval.str;
                    yyvf[yyvp].val = yyval.val;
                    yysf[++yysp] = yystate;
                    continue parseLoop;
                }
                // This state cannot take the error token, so pop it together with its value slot.
                yysp--;
                yyvp--;
          }
          // The stack ran out without an error shift, so the parse fails with 1.
          return 1;
      }

      // reduce by rule yyrule
      yysp -= yyr2[yyrule];
      // yyvtop marks the value of the rightmost symbol. Actions address symbols as yyvtop-0 for
      // the last, yyvtop-1 for the one before, and so on.
      yyvtop = yyvp;
      yyvp -= yyr2[yyrule];
      if (yyvf[yyvp+1] == null)
      {
        yyval = yyvf[yyvp+1];
      }
      else
      {
        // The result defaults to a copy of the first symbol's fields, placed in the pooled object
        // just above the top. Example: with yyvp at 10 and a three-symbol rule, the symbols sit at
        // 8, 9 and 10, and yyval is slot 11 starting with slot 8's type, str and val. For an empty
        // rule both slots are the same object, so the result starts with whatever that slot last
        // held.
        yyval = yyvf[yyvtop+1];
        yyval.type = yyvf[yyvp+1].type;
        yyval.str = yyvf[yyvp+1].str;
        yyval.val = yyvf[yyvp+1].val;
      }

      yylhs = yyr1[yyrule];
      // Goto lookup: the base for the nonterminal, plus the state left on top after popping, plus
      // one. The state found is kept only if its yychk entry is the negated nonterminal.
      yystate = yypgo[yylhs] + yysf[yysp] + 1;
      if ((yystate >= YYLAST) || (yychk[yystate = yyact[yystate]] != -yylhs))
      {
        // Otherwise the nonterminal's default goto, stored at its base, applies.
        yystate = yyact[yypgo[yylhs]];
      }

      // Semantic actions by rule number; rules without a case keep only the default result. The
      // goto state is fixed before this runs, so an action can change yyval but not the parse
      // path.
      switch(yyrule)
      {
        // Rules 6 and 7 call saveYymVal only when no skips are pending from rules 39 or 40;
        // otherwise they consume one skip. Example: after two reductions of rule 39, the next two
        // reductions of 6 or 7 only count down, and the third calls saveYymVal.
        case 6:
        if(preCompNum==0)lexobject.saveYymVal(yyrule);else preCompNum--;
        break;
        case 7:
        if(preCompNum==0)lexobject.saveYymVal(yyrule);else preCompNum--;
        break;
        case 9:
        lexobject.saveYymVal(yyrule);
        break;
        case 10:
        lexobject.saveYymVal(yyrule);
        break;
        // Rules 11 and 15 are empty, so yyvtop-3 reaches the fourth value from the top among
        // symbols already shifted for the enclosing construct. Rules 13 and 17 take yyvtop-4 and
        // pass true instead. Rules 12, 14, 16 and 18 call func_end.
        case 11:
        ctrlFlow.func_stmt(yyvf[yyvtop-3],false);
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-3]);
        break;
        case 12:
        ctrlFlow.func_end();
        lexobject.saveYymVal(yyrule);
        break;
        case 13:
        ctrlFlow.func_stmt(yyvf[yyvtop-4],true);
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-4]);
        break;
        case 14:
        ctrlFlow.func_end();
        lexobject.saveYymVal(yyrule);
        break;
        case 15:
        ctrlFlow.func_stmt(yyvf[yyvtop-3],false);
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-3]);
        break;
        case 16:
        ctrlFlow.func_end();
        lexobject.saveYymVal(yyrule);
        break;
        case 17:
        ctrlFlow.func_stmt(yyvf[yyvtop-4],true);
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-4]);
        break;
        case 18:
        ctrlFlow.func_end();
        lexobject.saveYymVal(yyrule);
        break;
        case 19:
        lexobject.saveYymVal(yyrule);
        break;
        case 20:
        lexobject.saveYymVal(yyrule);
        break;
        case 21:
        lexobject.saveYymVal(yyrule);
        break;
        case 22:
        lexobject.saveYymVal(yyrule);
        break;
        case 23:
        lexobject.saveYymVal(yyrule);
        break;
        case 24:
        lexobject.saveYymVal(yyrule);
        break;
        case 25:
        lexobject.saveYymVal(yyrule);
        break;
        case 26:
        lexobject.saveYymVal(yyrule);
        break;
        case 27:
        lexobject.saveYymVal(yyrule);
        break;
        case 30:
        lexobject.saveYymVal(yyrule);
        break;
        case 31:
        lexobject.saveYymVal(yyrule);
        break;
        case 32:
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-0]);
        break;
        case 33:
        lexobject.saveYymVal(yyrule);
        break;
        case 34:
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-0]);
        break;
        case 35:
        lexobject.saveYymVal(yyrule);
        break;
        case 36:
        lexobject.saveYymVal(yyrule);
        break;
        // Adds a pending skip that the next reduction of rule 6 or 7 consumes; rule 40 does the
        // same.
        case 39:
        preCompNum++;
        break;
        case 40:
        preCompNum++;
        break;
        // Rules 46, 47 and 78 register a name with ctrlFlow and pass the same value to saveYymVal.
        // In 47, three symbols long, it is the first symbol (yyvtop-2); in 78, seven symbols long,
        // it is yyvtop-3.
        case 46:
        ctrlFlow.DeclareVariable(yyvf[yyvtop-0]);
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-0]);
        break;
        case 47:
        ctrlFlow.DeclareVariable(yyvf[yyvtop-2]);
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-2]);
        break;
        // Pushes the value and starts a count of 0 on ctrlFlow's number stack. Rule 49 pushes a
        // further value and puts back whatever numPop returns.
        case 48:
        ctrlFlow.valPush(yyvf[yyvtop-0]);
        ctrlFlow.numPush(0);
        break;
        case 49:
        ctrlFlow.valPush(yyvf[yyvtop-0]);
        ctrlFlow.numPush(ctrlFlow.numPop());
        break;
        // Only a value of type 4 is accepted; any other type is reported with code 2010, and the
        // result keeps its default copy of the symbol.
        case 50:
        if (yyvf[yyvtop-0].type==4){
        	yyval.type=yyvf[yyvtop-0].type;
        	yyval.str=yyvf[yyvtop-0].str;
        }
        else ijsEngine.reportError(2010);
        break;
        case 51:
        lexobject.saveYymVal(yyrule);
        break;
        case 54:
        lexobject.saveYymVal(yyrule);
        break;
        case 55:
        lexobject.saveYymVal(yyrule);
        break;
        case 58:
        lexobject.saveYymVal(yyrule);
        break;
        case 59:
        lexobject.saveYymVal(yyrule);
        break;
        case 61:
        lexobject.saveYymVal(yyrule);
        break;
        case 62:
        lexobject.saveYymVal(yyrule);
        break;
        case 64:
        lexobject.saveYymVal(yyrule);
        break;
        case 65:
        lexobject.saveYymVal(yyrule);
        break;
        case 66:
        lexobject.saveYymVal(yyrule);
        break;
        case 67:
        lexobject.saveYymVal(yyrule);
        break;
        case 68:
        lexobject.saveYymVal(yyrule);
        break;
        case 69:
        lexobject.saveYymVal(yyrule);
        break;
        case 70:
        lexobject.saveYymVal(yyrule);
        break;
        case 71:
        lexobject.saveYymVal(yyrule);
        break;
        case 72:
        lexobject.saveYymVal(yyrule);
        break;
        case 73:
        lexobject.saveYymVal(yyrule);
        break;
        case 74:
        lexobject.saveYymVal(yyrule);
        break;
        case 75:
        lexobject.saveYymVal(yyrule);
        break;
        case 76:
        lexobject.saveYymVal(yyrule);
        break;
        case 77:
        lexobject.saveYymVal(yyrule);
        break;
        case 78:
        ctrlFlow.DeclareVariable(yyvf[yyvtop-3]);
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-3]);
        break;
        case 79:
        lexobject.saveYymVal(yyrule);
        break;
        case 80:
        lexobject.saveYymVal(yyrule);
        break;
        case 81:
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-1]);
        break;
        case 82:
        lexobject.saveYymVal(yyrule);
        break;
        case 83:
        lexobject.saveYymVal(yyrule);
        break;
        case 84:
        lexobject.saveYymVal(yyrule);
        break;
        case 85:
        lexobject.saveYymVal(yyrule);
        break;
        // Empty rule: the symbol just below the top must be of type 1, or code 2008 is reported.
        // It then turns preComp on, so the expression parsed next is computed rather than
        // recorded.
        case 86:
        if(yyvf[yyvtop-1].type!=1)
        	ijsEngine.reportError(2008);
        preComp=true;
        break;
        // Five-symbol rule: after turning preComp off, stores the value computed for the last
        // symbol under the str of the second symbol (yyvtop-3) via setPreCompVal.
        case 87:
        preComp=false;
        lexobject.setPreCompVal(yyvf[yyvtop-3].str, yyvf[yyvtop-0].val);
        break;
        // Rules 90 and 104 both pass true with CC_ELSE to ctrlFlow.preCompiler.
        case 90:
        ctrlFlow.preCompiler(true,CC_ELSE);
        break;
        // Empty rule ahead of a directive condition. It clears lexobject.flag and turns preComp
        // on, so the condition expression is evaluated; rule 107 sets the flag back to true.
        case 102:
        lexobject.flag=false;preComp=true;
        break;
        // Turns preComp off, then converts the condition's computed value, one below the top of
        // this five-symbol rule, to a boolean and passes it to preCompiler with CC_IF.
        case 103:
        preComp = false;
        ctrlFlow.preCompiler(JsDataOpt.toBoolean(yyvf[yyvtop-1].val),CC_IF);
        break;
        case 104:
        ctrlFlow.preCompiler(true,CC_ELSE);
        break;
        // Same as rule 102 for the following CC_ELIF condition, except that lexobject.flag is left
        // unchanged.
        case 105:
        preComp=true;
        break;
        case 106:
        preComp=false;
        ctrlFlow.preCompiler(JsDataOpt.toBoolean(yyvf[yyvtop-1].val),CC_ELIF);
        break;
        // Sets lexobject.flag back to true and passes false with CC_END.
        case 107:
        lexobject.flag=true;ctrlFlow.preCompiler(false,CC_END);
        break;
        case 108:
        yyval.type=yyvf[yyvtop-0].type;
        break;
        // Most expression rules set the result type to 8 whatever the operands' types were. Rules
        // such as 156, 157, 159, 160 and 168 instead pass the operand's type and val upward.
        case 109:
        lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        // Binary rules 110 to 128, 140 and 141 work the same way. With preComp on, the matching
        // runtime.js.dataopt helper combines the outer operands yyvtop-2 and yyvtop-0 into
        // yyval.val; otherwise the rule goes to saveYymVal. The middle symbol is not read.
        case 110:
        if (preComp)
        	JsMul.jsMul(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 111:
        if (preComp)
        	JsDiv.jsDiv(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 112:
        if (preComp)
        	JsMod.jsMod(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 113:
        if (preComp)
        	JsAdd.jsAdd(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 114:
        if (preComp)
        	JsSub.jsSub(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 115:
        if (preComp)
        	JsSftLeft.jsSftLeft(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 116:
        if (preComp)
        	JsSftRight.jsSftRight(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 117:
        if (preComp)
        	JsZSftRight.jsZSftRight(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 118:
        if (preComp)
        	JsLess.jsLess(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 119:
        if (preComp)
        	JsLessEqu.jsLessEqu(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 120:
        if (preComp)
        	JsGreat.jsGreat(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 121:
        if (preComp)
        	JsGreatEqu.jsGreatEqu(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 122:
        if (preComp)
        	JsEqual.jsEqual(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 123:
        if (preComp)
        	JsNoEqual.jsNoEqual(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 124:
        if (preComp)
        	JsBitAnd.jsBitAnd(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 125:
        if (preComp)
        	JsBitXor.jsBitXor(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 126:
        if (preComp)
        	JsBitOr.jsBitOr(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 127:
        if (preComp)
        	JsAnd.jsAnd(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 128:
        if (preComp)
        	JsOr.jsOr(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        // Rules 129 to 139, 142, 143 and 148 to 155 have no constant evaluation: inside a
        // directive they report 2004, and otherwise they are recorded as usual.
        case 129:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 130:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 131:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 132:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 133:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 134:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 135:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 136:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 137:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 138:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 139:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 140:
        if (preComp)
        	JsIdentity.jsIdentity(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 141:
        if (preComp)
        	JsNonidentity.jsNonidentity(yyvf[yyvtop-2].val,yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 142:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 143:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        // Unary rules 144 to 147 take their single operand at yyvtop-0 and, under preComp, compute
        // into yyval.val.
        case 144:
        if (preComp)
        	JsLnot.jsLnot(yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 145:
        if (preComp)
        	JsNot.jsNot(yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 146:
        if (preComp)
        	JsSsub.jsSsub(yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 147:
        if (preComp)
        	JsAadd.jsAadd(yyvf[yyvtop-0].val,yyval.val);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 148:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 149:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 150:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 151:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 152:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 153:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 154:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 155:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        // Operand rules 156, 157, 159 and 160 are allowed inside directives. There they skip
        // saveYymVal, but they always pass the operand's type and val upward so the enclosing
        // expression can compute with them.
        case 156:
        if (!preComp)
        	lexobject.saveYymVal(yyrule,yyvf[yyvtop-0]);
        yyval.type = yyvf[yyvtop-0].type;
        yyval.val = yyvf[yyvtop-0].val;
        break;
        case 157:
        if (!preComp)
        	lexobject.saveYymVal(yyrule,yyvf[yyvtop-0]);
        yyval.type = yyvf[yyvtop-0].type;
        yyval.val = yyvf[yyvtop-0].val;
        break;
        // Rejected inside directives; only the operand's type is carried upward, not its val.
        case 158:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule,yyvf[yyvtop-0]);
        yyval.type = yyvf[yyvtop-0].type;
        break;
        case 159:
        if (!preComp)
        	lexobject.saveYymVal(yyrule,yyvf[yyvtop-0]);
        yyval.type = yyvf[yyvtop-0].type;
        yyval.val = yyvf[yyvtop-0].val;
        break;
        case 160:
        if (!preComp)
        	lexobject.saveYymVal(yyrule,yyvf[yyvtop-0]);
        yyval.type = yyvf[yyvtop-0].type;
        yyval.val = yyvf[yyvtop-0].val;
        break;
        // Besides the usual recording, the first symbol's type is range-checked: below 4, or from
        // 8 to 11, reports 5008. Example: type 9 fails, while types 4 and 12 pass.
        case 161:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        if((yyvf[yyvtop-2].type<4)||((yyvf[yyvtop-2].type>=8)&&(yyvf[yyvtop-2].type<12)))
		ijsEngine.reportError(5008);
        yyval.type = 8;
        break;
        case 162:
        if (!preComp)
        	lexobject.saveYymVal(yyrule);
        yyval.type = yyvf[yyvtop-0].type;
        break;
        case 163:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 164:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 165:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 16;
        break;
        case 166:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = yyvf[yyvtop-0].type;
        break;
        // Inside a directive only an operand of type 1 is accepted, otherwise 2004 is reported;
        // outside one, it is recorded with its value. Either way its type and val flow upward.
        case 168:
        if(preComp){
        	if(yyvf[yyvtop-0].type!=1)
        		ijsEngine.reportError(2004);
        }else lexobject.saveYymVal(yyrule,yyvf[yyvtop-0]);
        yyval.type = yyvf[yyvtop-0].type;
        yyval.val = yyvf[yyvtop-0].val;
        break;
        case 169:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        break;
        case 170:
        lexobject.saveYymVal(yyrule);
        yyval.type = 12;
        break;
        case 171:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 12;
        break;
        case 172:
        lexobject.saveYymVal(yyrule);
        break;
        case 173:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule);
        yyval.type = 12;
        break;
        case 174:
        if (!preComp)
        	lexobject.saveYymVal(yyrule);
        // A type below 8 gets 8 OR-ed in and a larger type is kept; val comes from the symbol just
        // below the top. Example: type 4 becomes 12, type 1 becomes 9, and type 12 stays 12.
        if (yyvf[yyvtop-1].type<8)yyval.type=yyvf[yyvtop-1].type | 8;else yyval.type=yyvf[yyvtop-1].type;
        yyval.val = yyvf[yyvtop-1].val;
        break;
        // Rules 170, 172, 175 to 178 and 184 onward call saveYymVal even while preComp is on.
        case 175:
        lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 176:
        lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 177:
        lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        case 178:
        lexobject.saveYymVal(yyrule);
        yyval.type = 8;
        break;
        // Rules 179 and 180 are rejected in directives; 179 passes the operand's type, while 180
        // fixes it at 2.
        case 179:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule,yyvf[yyvtop-0]);
        yyval.type = yyvf[yyvtop-0].type;
        break;
        case 180:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule,yyvf[yyvtop-0]);
        yyval.type = 2;
        break;
        case 181:
        if (!preComp)
        	lexobject.saveYymVal(yyrule);
        yyval.type = yyvf[yyvtop-0].type;
        yyval.val = yyvf[yyvtop-0].val;
        break;
        // Sets the type to 12 and never calls saveYymVal.
        case 182:
        yyval.type = 12;
        break;
        case 183:
        if (preComp)
        	ijsEngine.reportError(2004);
        else
        	lexobject.saveYymVal(yyrule,yyvf[yyvtop-0]);
        break;
        case 184:
        lexobject.saveYymVal(yyrule);
        break;
        case 185:
        lexobject.saveYymVal(yyrule);
        break;
        case 187:
        lexobject.saveYymVal(yyrule);
        break;
        case 188:
        lexobject.saveYymVal(yyrule);
        break;
        case 189:
        lexobject.saveYymVal(yyrule);
        break;
        // Rules 192 and 193 pass the value three symbols down; 194 passes the one just below the
        // top.
        case 192:
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-2]);
        break;
        case 193:
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-2]);
        break;
        case 194:
        lexobject.saveYymVal(yyrule,yyvf[yyvtop-1]);
        break;
      }

      // push the reduced value and the goto state
      yyvp++;
      // A swap rather than a copy. The old first-symbol object moves up to the scratch slot and
      // yyval becomes the entry for the reduced symbol, so the pool keeps exactly one object per
      // slot. In the earlier example, slot 8 now holds the result and the old slot-8 object waits
      // at slot 11 for the next reduction.
      yyvf[yyvtop+1] = yyvf[yyvp];
      yyvf[yyvp] = yyval;
      // The goto state found before the action is pushed beside the new value, keeping both stacks
      // the same height.
      yysf[++yysp] = yystate;
    }
  }

    /**
     * Enlarges the state and value stacks to at least size entries, filling new value slots.
     */
    private void yygrow(int size)
    {
        int n = yysf.length * 2;
        while (n < size) n *= 2;
        yysf = Arrays.copyOf(yysf, n);
        Value[] v = Arrays.copyOf(yyvf, n);
        for (int i = yyvf.length; i < n; i++) v[i] = new Value();
        yyvf = v;
    }

    /**
     * Returns a printable name for a token code; the error scan uses it to classify expected
     * tokens by their first character. Example: 317 gives __IDENTIFIER (index 317 - 257 = 60), 0
     * gives [end of file], and the code of ';' gives the one-character string ";".
     */
    String yydisplay(int yytoknum)
    {
	int yyi;
	int yyn = 0;
	// Rebuilt on every call. Index i names token 257 + i, so the order must follow the constants
	// above; yyn keeps the length, 91, which bounds the named range below.
	String [] yytok = new String[yyn = 91];

	yytok[yyi = 0] = "ABSTRACT";
	yytok[++yyi] = "BREAK";
	yytok[++yyi] = "BYTE";
	yytok[++yyi] = "CASE";
	yytok[++yyi] = "CATCH";
	yytok[++yyi] = "CHAR";
	yytok[++yyi] = "CLASS";
	yytok[++yyi] = "CONST";
	yytok[++yyi] = "CONTINUE";
	yytok[++yyi] = "DEBUGGER";
	yytok[++yyi] = "DEFAULT";
	yytok[++yyi] = "DELETE";
	yytok[++yyi] = "DO";
	yytok[++yyi] = "DOUBLE";
	yytok[++yyi] = "ELSE";
	yytok[++yyi] = "ENUM";
	yytok[++yyi] = "EXPORT";
	yytok[++yyi] = "EXTENDS";
	yytok[++yyi] = "FALSE";
	yytok[++yyi] = "FINAL";
	yytok[++yyi] = "FINALLY";
	yytok[++yyi] = "FLOAT";
	yytok[++yyi] = "FOR";
	yytok[++yyi] = "FUNCTION";
	yytok[++yyi] = "GOTO";
	yytok[++yyi] = "IF";
	yytok[++yyi] = "IMPLEMENTS";
	yytok[++yyi] = "IMPORT";
	yytok[++yyi] = "IN";
	yytok[++yyi] = "INSTANCEOF";
	yytok[++yyi] = "INT";
	yytok[++yyi] = "INTERFACE";
	yytok[++yyi] = "LONG";
	yytok[++yyi] = "NATIVE";
	yytok[++yyi] = "NEW";
	yytok[++yyi] = "__NULL__";
	yytok[++yyi] = "PACKAGE";
	yytok[++yyi] = "PRIVATE";
	yytok[++yyi] = "PROTECTED";
	yytok[++yyi] = "PUBLIC";
	yytok[++yyi] = "RETURN";
	yytok[++yyi] = "SHORT";
	yytok[++yyi] = "STATIC";
	yytok[++yyi] = "SUPER";
	yytok[++yyi] = "SWITCH";
	yytok[++yyi] = "SYNCHRONIZED";
	yytok[++yyi] = "THIS";
	yytok[++yyi] = "THROW";
	yytok[++yyi] = "THROWS";
	yytok[++yyi] = "TRANSIENT";
	yytok[++yyi] = "TRUE";
	yytok[++yyi] = "TRY";
	yytok[++yyi] = "TYPEOF";
	yytok[++yyi] = "VAR";
	yytok[++yyi] = "VOID";
	yytok[++yyi] = "WHILE";
	yytok[++yyi] = "WITH";
	yytok[++yyi] = "__INTEGER_CONSTANT";
	yytok[++yyi] = "__FLOAT_CONSTANT";
	yytok[++yyi] = "__STRING_CONSTANT";
	yytok[++yyi] = "__IDENTIFIER";
	yytok[++yyi] = "ADDADD";
	yytok[++yyi] = "SUBSUB";
	yytok[++yyi] = "EQU";
	yytok[++yyi] = "LEQ";
	yytok[++yyi] = "GEQ";
	yytok[++yyi] = "NEQ";
	yytok[++yyi] = "SHL";
	yytok[++yyi] = "SHR";
	yytok[++yyi] = "ZFSHR";
	yytok[++yyi] = "ADDEQ";
	yytok[++yyi] = "SUBEQ";
	yytok[++yyi] = "MULEQ";
	yytok[++yyi] = "DIVEQ";
	yytok[++yyi] = "ANDEQ";
	yytok[++yyi] = "IOREQ";
	yytok[++yyi] = "XOREQ";
	yytok[++yyi] = "MODEQ";
	yytok[++yyi] = "SHLEQ";
	yytok[++yyi] = "SHREQ";
	yytok[++yyi] = "ZFSHRE";
	yytok[++yyi] = "OROR";
	yytok[++yyi] = "ANDAND";
	yytok[++yyi] = "IDENTITY";
	yytok[++yyi] = "NONIDENT";
	yytok[++yyi] = "OBJNODENAME";
	yytok[++yyi] = "CC_IF";
	yytok[++yyi] = "CC_ELIF";
	yytok[++yyi] = "CC_ELSE";
	yytok[++yyi] = "CC_END";
	yytok[++yyi] = "CC_SET";

	// Control characters come back escaped inside quotes, so their first character is a quote and
	// they map to 2013 in the error scan.
	switch (yytoknum)
	{

          case 8:
            return "'\b'";

          case 9:
            return "'\t'";

          case 10:
            return "'\n'";

          case 12:
            return "'\f'";

          case 13:
            return "'\r'";

          case YYERRCODE:
            return "[error]";

          case 0:
            return "[end of file]";

          default:
            // Codes 257 to 347 map into the array. Every other code, including Shift (348), prints
            // as the character with that code.
            if ((yytoknum > YYERRCODE) && (yytoknum <= (YYERRCODE + yyn)))
              return yytok[yytoknum - YYERRCODE - 1];
            else
              return "" + (char)yytoknum + "";
	}
    }
    String yyerrprefix()
    {
        String str="";
        boolean virgule=false;

        // The lexer counts the block's first line as 1 on top of the block's start line, so the
        // line in the file is one less than its count; the result is kept in pcyylineno.
        pcyylineno = lexobject.getLineNo()-1;
        if (lexobject.getFileName().length()!=0)
        {
        	str+=lexobject.getFileName();
        	virgule=true;
        }
        if (pcyylineno>=0)
        {
            if (virgule)	str+=",";
            str += "line " +  pcyylineno;
            virgule=true;

        }
        if (String.valueOf(yylval.str).length()!=0 &&  String.valueOf(yylval.str)!="null")
        {
        	virgule=true;
        }
        return str;
    }
    /**
     * Lets the lexer and ctrlFlow release their own state, then drops both references. After this,
     * ParseScript would reach a null ctrlFlow, so init has to run before the instance parses
     * again.
     */
    public void Empty(){
	ctrlFlow.Empty();
	lexobject.Empty();
	ctrlFlow = null;
	lexobject  = null;
    }
}
